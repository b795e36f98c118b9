package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Stand-in for Realm's query (see Realm): filters the stored objects of one class on String fields. */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final List<E> matches = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        for (RealmObject object : realm.objects) {
            if (clazz.isInstance(object)) {
                matches.add(clazz.cast(object));
            }
        }
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        // With no matches the field name is never read, so a bad name passes; real Realm rejects
        // it at once.
        matches.removeIf(object -> !Objects.equals(value, read(object, fieldName)));
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        matches.removeIf(object -> {
            String field = read(object, fieldName);
            return field == null || !field.contains(value);
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, matches);
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    private static String read(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return (String) field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }
}
