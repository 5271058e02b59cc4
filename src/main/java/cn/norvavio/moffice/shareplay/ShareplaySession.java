package cn.norvavio.moffice.shareplay;

import cn.norvavio.moffice.shareplay.exception.ShareplayException;

/**
 * Presenter side. dispose releases what the session registered, so call it exactly once.
 */
public interface ShareplaySession {
	/**
	 * 开始演播
	 * 
	 * @param path 本地文件路径
	 * @throws ShareplayException
	 */
	public void startShareplay(String path, String server)
			throws ShareplayException;
	
	/**
	 * 不再使用分享文件控制器，释放所有资源
	 */
	public void dispose();
}
