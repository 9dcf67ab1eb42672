/*
 * An ArrayList that skips an added element if its provider key equals the key of an element
 * already present, or of one accepted earlier in the same addAll. With a null provider it acts as
 * a plain ArrayList.
 */
package com.quanevan.cheese.widget.list;

import androidx.annotation.NonNull;

import com.quanevan.cheese.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UniqueList<E> extends ArrayList<E> {
    private UniqueKeyProvider<E> iUnique;

    public UniqueList(int capacity, UniqueKeyProvider<E> iUnique) {
        super(capacity);
        this.iUnique = iUnique;
    }

    public UniqueList(UniqueKeyProvider<E> iUnique) {
        super();
        this.iUnique = iUnique;
    }

    /**
     * The initial collection is copied as given, without key checks.
     */
    public UniqueList(@NonNull Collection<? extends E> collection, UniqueKeyProvider<E> iUnique) {
        super(collection);
        this.iUnique = iUnique;
    }

    /**
     * Returns true even when the element was skipped as a duplicate.
     */
    @Override
    public boolean add(E object) {
        add(size(), object);
        return true;
    }

    @Override
    public void add(int location, E object) {
        if (iUnique == null) {
            super.add(location, object);
        } else {
            // Linear scan that computes both keys on every step.
            for (E e : this) {
                if (iUnique.uniqueKey(e).equals(iUnique.uniqueKey(object))) return;
            }
            super.add(location, object);
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        addAll(size(), collection);
        return true;
    }

    /**
     * Current keys are collected first and grow as items are accepted, so duplicates inside the
     * incoming collection are dropped too: [b] plus [a, b, a] at 0 gives [a, b]. location++ keeps
     * accepted items in input order.
     */
    @Override
    public boolean addAll(int location, Collection<? extends E> collection) {
        if (EmptyUtils.isCollectionEmpty(collection)) return false;
        if (iUnique == null) {
            return super.addAll(location, collection);
        } else {
            List<String> tUniqueKeys = new ArrayList<>(size());
            for (E e : this) tUniqueKeys.add(iUnique.uniqueKey(e));
            for (E d : collection) {
                String key = iUnique.uniqueKey(d);
                if (!tUniqueKeys.contains(key)) {
                    tUniqueKeys.add(key);
                    add(location++, d);
                }
            }
        }
        return true;
    }
}
