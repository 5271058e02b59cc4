package cn.norvavio.moffice.shareplay.exception;

/**
 * A shareplay start or join that could not be launched.
 */
public class ShareplayException extends Exception {

	private static final long serialVersionUID = 1L;

	public ShareplayException(String message) {
		super(message);
	}
}
