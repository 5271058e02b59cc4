/*
 * Executor callback that drives one node of a RequestChain: run sends the node's request
 * synchronously into the node's response, and success or fail then decide how the chain goes on.
 * When the chain's handler accepts the response, the next node executes, or the chain is destroyed
 * after the last node. A failure or a handler exception hides the loading indicator, reports to
 * the handler and destroys the chain.
 */
package com.dornemex.eas.eclite.support.net;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

class ChainResponseCallback extends AsyncExecutor.Callback {
	final RequestChain.ChainedRequest node;

	ChainResponseCallback(RequestChain.ChainedRequest node) {
		this.node = node;
	}

	@Override
	public void run(Object loadData) throws AbsException {
		sendRequest((BaseResponse2)loadData);
	}

	public void sendRequest(BaseResponse2 loadData) throws AbsException {
		// Recording the node before sending lets destroy cancel this node's task; the loadData
		// argument is not used.
		node.chain.currentNode = node;
		HttpRemoter.send(node.request, node.response);
	}

	@Override
	public void success(Object data) {
		handleResponse((BaseResponse2)data);
	}

	public void handleResponse(BaseResponse2 response) {
		// On false the chain stops without being destroyed here; a null handler throws inside the
		// try and takes the exception path.
		try {
			// 返回true，则继续执行下面的请求。
			if (!node.chain.responseHandler.onResponse(response, node.chain)) {
				if (node.chain.uiCallback != null) {
					node.chain.uiCallback.hideLoading();
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (node.chain.uiCallback != null) {
				node.chain.uiCallback.hideLoading();
			}
			if (node.chain.responseHandler != null) {
				node.chain.responseHandler.onException(e);
			}
			node.chain.destroy();
			return;
		}

		if (node.next != null) {
			node.next.execute();
		} else {
			node.chain.destroy();
		}
	}

	public void handleFailure(BaseResponse2 response, AbsException e) {
		if (node.chain.uiCallback != null) {
			node.chain.uiCallback.hideLoading();
		}
		if (node.chain.responseHandler != null) {
			node.chain.responseHandler.onException(e);
		}
		node.chain.destroy();
	}

	@Override
	public void fail(Object failData, AbsException e) {
		handleFailure((BaseResponse2)failData, e);
	}
}
