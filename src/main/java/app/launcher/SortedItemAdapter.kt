/*
 * Feeds a RecyclerView from a SortedList kept in the items' own compareTo order. The list's
 * callback turns each insert, removal, move or change into the matching adapter notification, so
 * callers edit items and never notify by hand. Each item's viewType also serves as the layout
 * resource that onCreateViewHolder inflates, and the subclass's ViewHolder binds the row.
 */
package app.launcher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import kotlin.Unit

abstract class SortedItemAdapter<Item, ViewHolder>(c: Class<Item>, list: List<Item>)
		: RecyclerView.Adapter<RecyclerView.ViewHolder>()
		where Item : SortedItemAdapter.SortableItem<Item>, ViewHolder : SortedItemAdapter.ItemViewHolder<Item> {
	/**
	 * Order, identity and content checks all come from the items' SortableItem methods through
	 * SortedItemCallback.
	 */
	val items: SortedItemList<Item> = SortedItemList(c, SortedItemCallback())

	init {
		if (list.isNotEmpty())
			items.addAll(list)
	}

	protected open fun getContext(): Context? = null

	protected abstract fun createViewHolder(view: View, viewType: Int): ViewHolder

	fun bindClickListener(holder: ViewHolder, view: View, listener: (View, Item) -> Unit) =
			view.setOnClickListener {
				// The position is read when the click happens, not when the row is bound, because
				// rows move as the sorted list changes. It is NO_POSITION for a row being removed,
				// and such clicks are ignored.
				val i = holder.adapterPosition
				if (i != RecyclerView.NO_POSITION)
					listener(it, items[i])
			}

	override fun getItemCount(): Int = items.size()
	override fun getItemViewType(position: Int): Int = items[position].viewType
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = items[position].let(holder.uncheckedCast<ViewHolder>()::bind)

	/**
	 * getContext() lets a subclass supply the inflating context; when it returns null, the
	 * parent's context is used.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
			createViewHolder(LayoutInflater.from(getContext() ?: parent.context).inflate(viewType, parent, false), viewType)

	// Forwards sorted list changes to the adapter's change notifications.
	inner class SortedItemCallback : SortedList.Callback<Item>() {
		override fun areItemsTheSame(item1: Item, item2: Item): Boolean = item1.isSameItem(item2)
		override fun areContentsTheSame(item1: Item, item2: Item): Boolean = item1.isContentSame(item2)
		override fun compare(o1: Item, o2: Item): Int = o1.compareTo(o2)
		override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)
		override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)
		override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)
		// The payload is null, so each changed row is rebound in full.
		override fun onChanged(position: Int, count: Int) = notifyItemRangeChanged(position, count, null)
	}

	abstract class ItemViewHolder<out Item>(view: View) : RecyclerView.ViewHolder(view) {
		abstract fun bind(item: @UnsafeVariance Item)
	}

	class SortedItemList<T : Any>(c: Class<T>, callback: SortedList.Callback<T>) : SortedList<T>(c, callback), Iterable<T> {
		override fun iterator(): Iterator<T> = SortedItemIterator(this)

		/** Replaces the items with the given ones; null entries are left out. */
		fun submitList(list: List<T?>) = replaceAll(list.filterNotNull())
	}

	class SortedItemIterator<out T : Any>(private val list: SortedItemList<@kotlin.UnsafeVariance T>) : Iterator<T> {
		private var position = 0
		override fun hasNext(): Boolean = position < list.size()
		/**
		 * Reads by index from the live list, so editing the list mid-iteration can skip or repeat
		 * items.
		 */
		override fun next(): T = if (hasNext()) list[position++] else throw NoSuchElementException()
	}

	/**
	 * isSameItem tells the sorted list whether two entries are the same item. isContentSame
	 * decides whether a matched item needs onChanged and a rebind.
	 */
	interface SortableItem<in This : SortableItem<This>> : Comparable<This> {
		val viewType: Int
		fun isContentSame(item: This): Boolean
		fun isSameItem(item: This): Boolean
	}
}
