package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Realm's query (see Realm). It holds the stored objects of one model class;
 * equalTo narrows this same query to those whose field (a field of the model or of a superclass)
 * equals the value. The results are the stored objects themselves, so changing them changes the
 * store.
 */
public class RealmQuery<E> {

    private final List<E> items;

    RealmQuery(List<E> items) {
        this.items = new ArrayList<>(items);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, value);
    }

    public E findFirst() {
        return items.isEmpty() ? null : items.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(items);
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        for (Iterator<E> it = items.iterator(); it.hasNext(); ) {
            if (!Objects.equals(read(it.next(), fieldName), value)) {
                it.remove();
            }
        }
        return this;
    }

    private static Object read(Object item, String fieldName) {
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(item);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + item.getClass().getName());
    }
}
