// 替身：J2ME RMS 的 RecordStoreException。Stand-in for javax.microedition.rms.RecordStoreException.
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException(String message) {
		super(message);
	}
}
