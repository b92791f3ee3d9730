/*
 * Describes one slot of its owning layout: index, position, size, and the ready and enabled flags.
 */
package com.tencent.camera.gallery3d.app;

public class SlotSpec
{
	final SlotLayout owner;
	public int index;
	public boolean enabled;
	public int left;
	public int top;
	public int size;
	public boolean ready;

	/**
	 * Uses top for left as well, so top 40 gives left 40.
	 */
	public SlotSpec(final SlotLayout owner, final int index,
			final boolean ready, final boolean enabled,
			final int top, final int size)
	{
		this(owner, index, ready, enabled, top, top, size);
	}

	/**
	 * Note the parameter order: top comes before left.
	 */
	public SlotSpec(final SlotLayout owner, final int index,
			final boolean ready, final boolean enabled,
			final int top, final int left, final int size)
	{
		this.owner = owner;
		this.index = index;
		this.enabled = enabled;
		this.top = top;
		this.left = left;
		this.size = size;
		this.ready = ready;
	}
}
