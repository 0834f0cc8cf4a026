// 替身：J2ME RMS 的 RecordStore，每个记录库是应用 files 目录下的一个文件。
// Stand-in for javax.microedition.rms.RecordStore, file-backed in the app's files folder.
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.CwaActivity;

public class RecordStore {
	private final File file;
	private final Vector<byte[]> records = new Vector<byte[]>();

	private RecordStore(File file) {
		this.file = file;
	}

	private static File fileOf(String name) {
		return new File(CwaActivity.getContextInstance().getFilesDir(), "rms_" + name);
	}

	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		RecordStore rs = new RecordStore(fileOf(name));
		try {
			if (rs.file.exists()) {
				DataInputStream in = new DataInputStream(new FileInputStream(rs.file));
				int n = in.readInt();
				for (int i = 0; i < n; i++) {
					byte[] b = new byte[in.readInt()];
					in.readFully(b);
					rs.records.addElement(b);
				}
				in.close();
			} else if (!create) {
				throw new RecordStoreException("not found: " + name);
			} else {
				rs.save();
			}
		} catch (java.io.IOException e) {
			throw new RecordStoreException(e.toString());
		}
		return rs;
	}

	public static void deleteRecordStore(String name) throws RecordStoreException {
		if (!fileOf(name).delete()) {
			throw new RecordStoreException("not found: " + name);
		}
	}

	// 记录库名，没有时为 null
	public static String[] listRecordStores() {
		Vector<String> v = new Vector<String>();
		String[] all = CwaActivity.getContextInstance().getFilesDir().list();
		for (int i = 0; all != null && i < all.length; i++) {
			if (all[i].startsWith("rms_")) {
				v.addElement(all[i].substring(4));
			}
		}
		return v.isEmpty() ? null : v.toArray(new String[0]);
	}

	public int getNumRecords() {
		return records.size();
	}

	// 记录编号从 1 开始
	public byte[] getRecord(int id) {
		return records.elementAt(id - 1).clone();
	}

	public int addRecord(byte[] data, int off, int len) throws RecordStoreException {
		records.addElement(copy(data, off, len));
		save();
		return records.size();
	}

	public void setRecord(int id, byte[] data, int off, int len) throws RecordStoreException {
		records.setElementAt(copy(data, off, len), id - 1);
		save();
	}

	public void closeRecordStore() {
	}

	private static byte[] copy(byte[] data, int off, int len) {
		byte[] b = new byte[len];
		System.arraycopy(data, off, b, 0, len);
		return b;
	}

	private void save() throws RecordStoreException {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			out.writeInt(records.size());
			for (int i = 0; i < records.size(); i++) {
				out.writeInt(records.elementAt(i).length);
				out.write(records.elementAt(i));
			}
			out.close();
		} catch (java.io.IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}
}
