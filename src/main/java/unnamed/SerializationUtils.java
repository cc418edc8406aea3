/*
 * Makes a deep copy of a ContactPermission by writing it to a byte array with Java serialization
 * and reading it back. On any IO or class-loading error it logs a warning and returns null, so
 * callers must handle a null copy. Every object reachable from the permission must be
 * Serializable. Otherwise writeObject throws NotSerializableException, an IOException, which ends
 * in the same null result.
 */
package unnamed;

import android.util.Log;

import cyd.boskoop.models.ContactPermission;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class SerializationUtils {
    public static final int DEFAULT_FLAGS = 0;

    public static final int INITIAL_STATE = 0;

    static {
        String name = SerializationUtils.class.getName();
        SecurityUtils.debugLog("Loading class ", name, name);
    }

    public static Serializable deepCopy(ContactPermission permission) {
        Serializable serializableclone = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(permission);
            objectOutputStream.close();
            ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
            serializableclone = (Serializable) objectInputStream.readObject();
            objectInputStream.close();
        } catch (IOException | ClassNotFoundException e) {
            Log.w("cm0", "Error cloning object:" + e, e);
        }
        return serializableclone;
    }
}
