package com.brirerel.papers;

import com.brirerel.papers.net.HttpFetcher;
import com.brirerel.papers.net.LinkExtractor;

import java.net.URLEncoder;

class MessageSendThread extends Thread
{
	final MessageSubmitClickListener listener;
	
	MessageSendThread(MessageSubmitClickListener l)
	{
		super();
		listener=l;
	}
	
	@Override
	public void run()
	{
		try {
			// pendingText is replaced by its UTF-8 URL-encoded form before it goes into the query
			// string.
			listener.activity.pendingText=URLEncoder.encode(listener.activity.pendingText, "UTF-8");
			// The reply text is kept in pendingCode for MessageRefreshHandler to check.
			listener.activity.pendingCode=HttpFetcher.fetchPageHtml(listener.activity.exeUrl+"?content="+listener.activity.pendingText+"&id=-1&imsi="+listener.activity.deviceId+"&version="+LinkExtractor.getVersionName(listener.activity), listener.activity);
			listener.activity.refreshHandler.sendEmptyMessage(0);
		}
		catch(Exception e)
		{
			// Any failure, including encoding or network errors, goes to codeHandler, which
			// reports failure.
			listener.activity.codeHandler.sendEmptyMessage(0);
		}
	}
}
