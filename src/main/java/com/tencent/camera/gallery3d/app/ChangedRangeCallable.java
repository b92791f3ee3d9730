/*
 * Scans the host's ring of per-slot load stamps for the first slot whose stamp differs from the
 * token, and reports it with the host's generation and size. The active window is checked first,
 * then the rest of the content window in scroll order. When scrolling down, slots after the active
 * window come before those above it; otherwise the order is reversed. Slot i reads entry i %
 * length, so slots a full array length apart share one entry.
 */
package com.tencent.camera.gallery3d.app;

import java.util.concurrent.Callable;

class ChangedRangeCallable implements Callable
{
	final SlotWindowCache host;

	private final long token;

	public ChangedRangeCallable(final SlotWindowCache host,
			final long token)
	{
		this.host = host;
		this.token = token;
	}

	/**
	 * Returns the absolute index of the first stale slot, or -1 if every slot in the content
	 * window matches. For example, with active 10..20 all current, scrolling down and the first
	 * stale slot at 23, it returns 23 before any slot below 10 is checked.
	 */
	private int findChangedIndex(final long token)
	{
		int result = -1;
		final long[] entries = this.host.slotLoadTimes;
		final int length = entries.length;
		int start = this.host.activeStart;
		int end = this.host.activeEnd;
		for (int i = start; i < end; ++i)
		{
			if (entries[i % length] != token)
			{
				result = i;
				return(result);
			}
		}
		if (this.host.scrollingDown)
		{
			start = this.host.activeEnd;
			end = this.host.contentEnd;
			for (int i = start; i < end; ++i)
			{
				if (entries[i % length] != token)
				{
					result = i;
					return(result);
				}
			}
			start = this.host.contentStart;
			end = this.host.activeStart;
			for (int i = start; i < end; ++i)
			{
				if (entries[i % length] != token)
				{
					result = i;
					return(result);
				}
			}
		} else
		{
			start = this.host.contentStart;
			end = this.host.activeStart;
			for (int i = start; i < end; ++i)
			{
				if (entries[i % length] != token)
				{
					result = i;
					return(result);
				}
			}
			start = this.host.activeEnd;
			end = this.host.contentEnd;
			for (int i = start; i < end; ++i)
			{
				if (entries[i % length] != token)
				{
					result = i;
					return(result);
				}
			}
		}
		return(result);
	}

	@Override
	public ChangedRange call()
	{
		ChangedRange range = null;
		final int index = findChangedIndex(this.token);
		// A range is built when a slot is stale or when the generation has moved past the token.
		// Index may therefore be -1 with only the new version to report; null means nothing
		// changed.
		if (index != -1 || (this.host.generation != this.token))
		{
			range = new ChangedRange();
			range.version = this.host.generation;
			range.index = index;
			range.size = this.host.size;
		}

		return(range);
	}
}
