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
			// The server's answer is kept in reply for MessageReplyHandler to check.
			listener.activity.reply=HttpFetcher.fetchPageHtml(listener.activity.exeUrl+"?content="+listener.activity.pendingText+"&id=-1&imsi="+listener.activity.deviceId+"&version="+LinkExtractor.getVersionName(listener.activity), listener.activity);
			listener.activity.replyHandler.sendEmptyMessage(0);
		}
		catch(Exception e)
		{
			// Any failure, including encoding or network errors, goes to failHandler, which
			// reports failure.
			listener.activity.failHandler.sendEmptyMessage(0);
		}
	}
}
