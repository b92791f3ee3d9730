/*
 * Finds the next run of slots whose stored version differs from the token and returns it as a
 * reload request, with the adapter's source version and size. The active window is scanned first,
 * then the rest of the content window. When moving forward, slots after the active window come
 * before those above it; otherwise the order is reversed. The first stale slot found ends the
 * search.
 */
package com.tencent.camera.gallery3d.app;

import java.util.concurrent.Callable;

class UpdateInfoCallable implements Callable
{
	/**
	 * Upper bound on slots requested in one reload batch.
	 */
	private static final int MAX_LOAD_COUNT = 128;

	final ClusterAlbumDataAdapter host;

	private final long token;

	public UpdateInfoCallable(final ClusterAlbumDataAdapter host,
			final long token)
	{
		this.host = host;
		this.token = token;
	}

	@Override
	public UpdateInfo call()
	{
		UpdateInfo info = new UpdateInfo();
		final long currentToken = this.token;
		int index;
		info.version = this.host.sourceVersion;
		info.size = this.host.size;
		final long[] versions = this.host.itemVersions;
		// Slot i reads versions[i % 500], so the array needs at least 500 entries once indices
		// reach 499.
		final int n = 500;
		index = this.host.activeStart;
		final int end0 = this.host.activeEnd;
		while (index < end0)
		{
			if (versions[index % n] != currentToken)
			{
				info.reloadStart = index;
				// The count runs from the first stale slot to the end of the current range,
				// capped. For example, active 10..300 with slot 50 stale gives start 50 and count
				// min(128, 250) = 128.
				info.reloadCount = Math.min(MAX_LOAD_COUNT, end0 - index);
				com.tencent.util.Logger.logVerbose(
							"ClusterAlbumDataAdapter",
								"UpdateInfo1 start : " + info.reloadStart + " count: " + info.reloadCount);
				return(info);
			}
			++index;
		}
		if (this.host.forward)
		{
			index = this.host.activeEnd;
			final int end1 = this.host.contentEnd;
			while (index < end1)
			{
				if (versions[index % n] != currentToken)
				{
					info.reloadStart = index;
					info.reloadCount = Math.min(MAX_LOAD_COUNT, end1 - index);
		        	com.tencent.util.Logger.logVerbose(
							"ClusterAlbumDataAdapter",
								"UpdateInfo2 start : " + info.reloadStart + " count: " + info.reloadCount);
					return(info);
				}
				++index;
			}
			index = this.host.contentStart;
			final int end2 = this.host.activeStart;
			while (index < end2)
			{
				if (versions[index % n] != currentToken)
				{
					info.reloadStart = index;
					info.reloadCount = Math.min(MAX_LOAD_COUNT, end2 - index);
					com.tencent.util.Logger.logVerbose(
							"ClusterAlbumDataAdapter",
								"UpdateInfo3 start : " + info.reloadStart + " count: " + info.reloadCount);
					return(info);
				}
				++index;
			}
		} else
		{
			index = this.host.contentStart;
			final int end3 = this.host.activeStart;
			while (index < end3)
			{
				if (versions[index % n] != currentToken)
				{
					info.reloadStart = index;
					info.reloadCount = Math.min(MAX_LOAD_COUNT, end3 - index);
					com.tencent.util.Logger.logVerbose(
							"ClusterAlbumDataAdapter",
								"UpdateInfo4 start : " + info.reloadStart + " count: " + info.reloadCount);
					return(info);
				}
				++index;
			}
			index = this.host.activeEnd;
			final int end4 = this.host.contentEnd;
			while (index < end4)
			{
				if (versions[index % n] != currentToken)
				{
					info.reloadStart = index;
					info.reloadCount = Math.min(MAX_LOAD_COUNT, end4 - index);
					com.tencent.util.Logger.logVerbose(
							"ClusterAlbumDataAdapter",
								"UpdateInfo5 start : " + info.reloadStart + " count: " + info.reloadCount);
					return(info);
				}
				++index;
			}
		}
		final UpdateInfo entry = null;
		// With no stale slot, null is returned when the source version equals the token. Otherwise
		// the info still reports the new version and size, with the reload fields left at their
		// defaults.
		if (this.host.sourceVersion == this.token) info = entry;
		return(info);
	}
}
