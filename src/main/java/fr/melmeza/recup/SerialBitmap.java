/*
 * Lets a Bitmap, which Java serialization can't write by itself, travel inside serialized objects:
 * it becomes bytes on write and is decoded back on read.
 */
package fr.melmeza.recup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerialBitmap implements Serializable {

	/**
	 * Marked transient so that default serialization leaves it alone; writeObject and readObject
	 * below handle it.
	 */
	private transient Bitmap bitmap;

	public SerialBitmap(Bitmap bmp) {
		bitmap = bmp;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	// the picture is stored as compressed PNG bytes, an empty array when there is none
	private void writeObject(ObjectOutputStream out) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value has no effect.
		if (bitmap != null)
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		out.writeObject(bytes.toByteArray());
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		byte[] bytes = (byte[]) in.readObject();
		// An empty array leaves bitmap null, matching the write side.
		if (bytes.length > 0)
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
