/*
 * Reads, grows and freezes list-valued fields of an object directly at a raw field offset, through
 * MemoryUtil and its Unsafe instance. Two shared accessors cover two layouts.
 * UnmodifiableListAccessor copes with plain lists, read-only wrappers, ListenableList and
 * ProtoList values, copying into a writable list whenever needed. MutableListAccessor expects the
 * field to hold a ProtoList and relies on its mutable flag. Callers get a writable list from
 * getMutableList before adding, combine two objects' fields with mergeFrom, and call clear to
 * freeze a field.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ListFieldAccessor {
    public static final ListFieldAccessor unmodifiableAccessor = new UnmodifiableListAccessor(null);
    public static final ListFieldAccessor mutableAccessor = new MutableListAccessor(null);

    // Replaces the list stored at the offset with its immutable form.
    public abstract void clear(Object obj, long j);

    public abstract <L> List<L> getMutableList(Object obj, long j);

    /**
     * Appends the list at the offset in the second object onto the list at the same offset in the
     * first object, and writes the result back into the first object.
     */
    public abstract <L> void mergeFrom(Object obj, Object obj2, long j);

    public ListFieldAccessor(DefaultConstructorMarker accessorTag) {
    }

    public static final class UnmodifiableListAccessor extends ListFieldAccessor {
        public static final Class<?> unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

        public UnmodifiableListAccessor(DefaultConstructorMarker accessorTag) {
            super(null);
        }

        @Override
        public <L> void mergeFrom(Object msg, Object sourceMsg, long offset) {
            List<L> sourceList = (List) MemoryUtil.getObject(sourceMsg, offset);
            // Makes the target writable and sized for the incoming elements before anything is
            // appended.
            List<L> myList = getMutableListWithCapacity(msg, offset, sourceList.size());
            int myListSize = myList.size();
            int sourceListSize = sourceList.size();
            // An empty target copies nothing and instead stores the source list object itself, so
            // both objects then share one list. For example, a target of size 0 and a source of
            // size 3 leave the target field pointing at the source's list.
            if (myListSize > 0 && sourceListSize > 0) {
                myList.addAll(sourceList);
            }
            MemoryUtil.UNSAFE.putObject(msg, offset, myListSize > 0 ? myList : sourceList);
        }

        @Override
        public <L> List<L> getMutableList(Object msg, long offset) {
            return getMutableListWithCapacity(msg, offset, 10);
        }

        @Override
        public void clear(Object msg, long offset) {
            List<?> list = (List) MemoryUtil.getObject(msg, offset);
            // A ListenableList is replaced by its snapshot. Read-only wrappers are left as they
            // are, and a random-access ProtoList is frozen in place rather than wrapped.
            if (list instanceof ListenableList) {
                list = ((ListenableList) list).snapshot();
            } else {
                if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
                    return;
                }
                if ((list instanceof RandomAccess) && (list instanceof ProtoList)) {
                    ProtoList mutableProtoList = (ProtoList) list;
                    if (mutableProtoList.isMutable()) {
                        mutableProtoList.makeImmutable();
                    }
                    return;
                }
                // Any other list is wrapped read-only. The wrapper is a view, so it still reflects
                // the underlying list.
                list = Collections.unmodifiableList(list);
            }
            MemoryUtil.UNSAFE.putObject(msg, offset, list);
        }

        /**
         * Returns a writable list for the field, storing a replacement whenever the current list
         * cannot take writes. An empty list is swapped for a new empty list of the matching kind
         * with additionalCapacity. Read-only wrappers, ListenableLists and frozen ProtoLists are
         * copied into a list sized at the current size plus additionalCapacity, so 4 elements with
         * capacity 10 give room for 14. Lists that are already writable come back unchanged.
         */
        public static <L> List<L> getMutableListWithCapacity(Object msg, long offset, int additionalCapacity) {
            List<L> list = (List) MemoryUtil.getObject(msg, offset);
            if (list.isEmpty()) {
                list = list instanceof ListenableList ? new LazyStringArrayList(additionalCapacity) : ((list instanceof RandomAccess) && (list instanceof ProtoList)) ? ((ProtoList) list).mutableCopyWithCapacity(additionalCapacity) : new ArrayList(additionalCapacity);
                MemoryUtil.UNSAFE.putObject(msg, offset, list);
            } else if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
                List<L> newList = new ArrayList<>(list.size() + additionalCapacity);
                newList.addAll(list);
                MemoryUtil.UNSAFE.putObject(msg, offset, newList);
                list = newList;
            } else if (list instanceof ListenableList) {
                LazyStringArrayList lazyStringArrayList = new LazyStringArrayList(list.size() + additionalCapacity);
                // The insert index is the new list's own size, which is 0 here, so the elements
                // are inserted from the start.
                lazyStringArrayList.addAll(lazyStringArrayList.size(), (ListenableList) list);
                MemoryUtil.UNSAFE.putObject(msg, offset, lazyStringArrayList);
                list = lazyStringArrayList;
            } else if ((list instanceof RandomAccess) && (list instanceof ProtoList)) {
                ProtoList mutableProtoList = (ProtoList) list;
                if (!mutableProtoList.isMutable()) {
                    List<L> newList2 = mutableProtoList.mutableCopyWithCapacity(list.size() + additionalCapacity);
                    MemoryUtil.UNSAFE.putObject(msg, offset, newList2);
                    return newList2;
                }
            }
            return list;
        }
    }

    public static final class MutableListAccessor extends ListFieldAccessor {
        public MutableListAccessor(DefaultConstructorMarker accessorTag) {
            super(null);
        }

        @Override
        public <L> void mergeFrom(Object msg, Object sourceMsg, long offset) {
            // Both fields must hold ProtoLists. When both have elements, a frozen target is first
            // copied with room for both lists, and that copy is what gets stored. When the target
            // is empty, the source list object itself is stored and shared.
            ProtoList list = getList(msg, offset);
            List list2 = getList(sourceMsg, offset);
            int size = list.size();
            int size2 = list2.size();
            if (size > 0 && size2 > 0) {
                if (!list.isMutable()) {
                    list = list.mutableCopyWithCapacity(size + size2);
                }
                list.addAll(list2);
            }
            MemoryUtil.UNSAFE.putObject(msg, offset, size > 0 ? list : list2);
        }

        @Override
        public <L> List<L> getMutableList(Object msg, long offset) {
            ProtoList list = getList(msg, offset);
            if (!list.isMutable()) {
                int size = list.size();
                // A frozen list is replaced by a copy with doubled capacity, or 10 when it is
                // empty. For example, 6 elements give capacity 12.
                ProtoList mutableCopyWithCapacity = list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                MemoryUtil.UNSAFE.putObject(msg, offset, mutableCopyWithCapacity);
                return mutableCopyWithCapacity;
            }
            return list;
        }

        @Override
        public void clear(Object msg, long offset) {
            // Freezes the stored ProtoList in place, so the field keeps the same object.
            getList(msg, offset).makeImmutable();
        }

        public static <E> ProtoList<E> getList(Object target, long offset) {
            return (ProtoList) MemoryUtil.getObject(target, offset);
        }
    }
}
