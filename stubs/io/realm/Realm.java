package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Realm object store, whose native library does not load on this host. It keeps
 * one in-memory store per configuration name for the life of the process: objects are kept per
 * model class in the order they were added. Queries hand out the stored objects themselves, so a
 * change made to them (inside executeTransaction, as Realm wants) is what the next query sees.
 * beginTransaction/commitTransaction only mark the bounds of a write, nothing is rolled back.
 * close() ends this instance only; the store stays for the next getInstance.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    private static Context applicationContext;

    private final Map<Class<?>, List<Object>> store;
    private boolean closed;

    private Realm(Map<Class<?>, List<Object>> store) {
        this.store = store;
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Map<Class<?>, List<Object>> store = STORES.get(configuration.name);
            if (store == null) {
                store = new HashMap<>();
                STORES.put(configuration.name, store);
            }
            return new Realm(store);
        }
    }

    @SuppressWarnings("unchecked")
    public <E> RealmQuery<E> where(Class<E> clazz) {
        synchronized (store) {
            return new RealmQuery<>((List<E>) objects(clazz));
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Reads a JSON array of clazz objects and appends them in order. */
    public <E> void createAllFromJson(Class<E> clazz, InputStream inputStream) throws IOException {
        List<E> parsed = new Gson().fromJson(new InputStreamReader(inputStream, StandardCharsets.UTF_8),
                TypeToken.getParameterized(List.class, clazz).getType());
        if (parsed != null) {
            synchronized (store) {
                objects(clazz).addAll(parsed);
            }
        }
    }

    private List<Object> objects(Class<?> clazz) {
        List<Object> list = store.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            store.put(clazz, list);
        }
        return list;
    }
}
