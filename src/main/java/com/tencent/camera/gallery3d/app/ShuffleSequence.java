/*
 * Slideshow source that plays a media set's items in shuffled order, optionally wrapping around.
 * getVersion re-reads the set's version and reshuffles when the item count changed, so getItem
 * sees a new size only after getVersion runs. getItem maps a play position through the order array
 * and records the chosen item so the next shuffle avoids starting on it. Listeners pass straight
 * through to the set.
 */
package com.tencent.camera.gallery3d.app;

import java.util.Random;

import com.gallery.common.util.MathUtils;
import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.Refreshable;

class ShuffleSequence implements SlideshowSource
{
	private final Random random = new Random();
	private final MediaSet2 source;
	/**
	 * A permutation of 0..count-1. It stays empty until getVersion first sees a non-empty set, so
	 * getItem returns null before that.
	 */
	private int[] order = new int[0];
	private long lastVersion = -1L;

	private int currentIndex = -1;
	private boolean repeat;

	public ShuffleSequence(final MediaSet2 source,
			final boolean repeat)
	{
		this.source = MathUtils.checkNotNull(source);
		this.repeat = repeat;
	}

	/**
	 * Rebuilds the identity order only when the count changes, then shuffles in place. For count
	 * 3, i runs 2 then 1, each swapped with a random index at or below it.
	 */
	private void shuffle(final int count)
	{
		if (this.order.length != count)
		{
			this.order = new int[count];
			for (int i = 0; i < count; ++i)
			{
				this.order[i] = i;
			}
		}
		for (int i = count - 1; i > 0; --i)
		MathUtils.swap(this.order, i, this.random.nextInt(i + 1));

		// Avoid picking the current item as the first one.
		if ((this.order[0] != this.currentIndex) || (count <= 1)) return;
		// The swap target lies in 1..count-1, moving the current item away from the first
		// position.
		MathUtils.swap(this.order, 0,
				this.random.nextInt(count - 1) + 1);
	}

	@Override
	public long getVersion()
	{
		final long version = this.source.getVersion();
		if (version != this.lastVersion)
		{
			this.lastVersion = version;
			final int count = this.source.getItemCount();
			if (count != this.order.length)
				shuffle(count);
		}

		return(version);
	}

	@Override
	public MediaEntry getItem(final int index)
	{
		MediaEntry item = null;
		// Without repeat, positions past the end give null. With repeat, index % length wraps, so
		// index 7 of 5 items plays order[2].
		if ((!this.repeat) && (index >= this.order.length))
			return(item);

		if (this.order.length == 0) return(item);

		this.currentIndex = order[index % order.length];
		item = MediaSetHelper.getItemAt(this.source, this.currentIndex);

        // A missing item triggers up to five logged retries at random indices; null can still come
        // back after all five.
        for (int i = 0; (i < 5) && (item == null); ++i)
        {
            PageLog.warn("SlideshowPage",
                "fail to find image: " + this.currentIndex);
            this.currentIndex = this.random.nextInt(this.order.length);

            item = MediaSetHelper.getItemAt(this.source, this.currentIndex);
        }
        return(item);
	}

	@Override
	public void addListener(final Refreshable listener)
	{
		this.source.addListener(listener);
	}

	@Override
	public void removeListener(final Refreshable listener)
	{
		this.source.removeListener(listener);
	}
}
