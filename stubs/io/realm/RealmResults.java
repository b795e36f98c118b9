package io.realm;

import java.util.AbstractList;
import java.util.List;

/** Stand-in for Realm's query results (see Realm): removing one deletes it from the store. */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public E removeLast() {
        realm.checkInTransaction();
        E last = items.remove(items.size() - 1);
        realm.objects.remove(last);
        return last;
    }
}
