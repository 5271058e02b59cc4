package cn.norvavio.moffice.shareplay;

import cn.norvavio.moffice.shareplay.exception.ShareplayException;

/**
 * Facade over presenter start, participant join and broadcast-based control. Call dispose once
 * before dropping an instance.
 */
public interface ShareplayController {

	/**
	 * Events come from broadcast receivers. For one access broadcast, onServerInfo always comes
	 * before onConnectCode.
	 */
	public interface ShareplayCallback {

		/**
		 * 更新远端服务器接入码
		 * @param accesscode 接入码
		 * @param server 服务器编号
		 */
		void onServerInfo(String accesscode, String server);
		
		/**
		 * 连接结果码
		 * @param retcode 结果码
		 */
		void onConnectCode(int retcode);

		/**
		 * 演播状态变化通知
		 * @param state 状态值
		 */
		void onStateChanged(int state);
	}

	/**
	 * 开始演播
	 * @param path 本地文件路径
	 * @param server 服务器提供标识
	 * @throws ShareplayException
	 */
	public void startShareplay(String path, String server) throws ShareplayException;

	/**
	 * 以参会者方式加入演播
	 * @param accesscode 接入码
	 * @param server 服务器标识
	 * @throws ShareplayException
	 */
	public void joinShareplay(String accesscode, String server) throws ShareplayException;

	/**
	 * 不再使用分享文件控制器，释放所有资源
	 */
	public void dispose();
	
	/**
	 * 广播停止删除分享文件的通知
	 */
	public void stopFileDeletion();
	
	/**
	 * 将正在分享的页面带回到前台
	 */
	public void bringToFront();
	
	/**
	 * 广播检查演播状态的请求
	 */
	public void checkShareplayState();
}
