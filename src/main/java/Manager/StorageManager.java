/*
 * Reads and writes whole object graphs with Java serialization, one private file per
 * name-and-number key. The single instance takes its context from SplashScreenActivity on first
 * use, so the launcher's onCreate must have run before any call.
 */
package Manager;

import android.content.Context;

import fr.melmeza.rioloco.SplashScreenActivity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the downloaded objects, serialized, in the app's private files, so that the app can start
 * offline. Each object is stored under its name and number.
 */
public class StorageManager {
	private static StorageManager instance;
	private Context c;

	public static StorageManager getInstance() {
		if (instance == null) {
			instance = new StorageManager(SplashScreenActivity.getContext());
		}
		return instance;
	}

	private StorageManager(Context c) {
		this.c = c;
	}

	public void saveInfo(Object obj, int id, String nom) {
		try {
			// The file name is nom followed by id, so listlogos with 0 gives listlogos0;
			// MODE_PRIVATE replaces an existing file.
			ObjectOutputStream out = new ObjectOutputStream(c.openFileOutput(
					nom + id, Context.MODE_PRIVATE));
			try {
				out.writeObject(obj);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// the stored object, or null when nothing is stored or it can't be read
	public Object getInfo(int id, String nom) {
		try {
			ObjectInputStream in = new ObjectInputStream(c.openFileInput(nom + id));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing file also lands here, which is how callers learn that nothing was stored.
			return null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
