package cn.norvavio.moffice.shareplay;

import cn.norvavio.moffice.shareplay.exception.ShareplayException;

/**
 * Participant entry point. A failure to launch the join surfaces as ShareplayException.
 */
public interface ShareplayJoiner {
	
	/**
	 * 开始参会
	 * @param accesscode 接入码
	 * @param server 服务器标识
	 * @throws ShareplayException
	 */
	public void joinShareplay(String accesscode, String server) throws ShareplayException;
}
