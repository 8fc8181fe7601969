/*
 * Message-board form with a four-digit picture code. randomizeCode draws each digit, stores the
 * digits as a string in code and shows each one as a background image. resetForm clears both
 * inputs and draws a new code. Submission, replies and failures go to listener and handler objects
 * constructed with this activity. deviceId comes from TelephonyManager, with time-based fallbacks.
 */
package com.brirerel.papers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Date;

/**
 * 留言板
 */
public class MessageActivity extends Activity
{
	// 接口调用Url
	private String messageUrl = "http://www.newsapp.example/android/message.php";
	String exeUrl="http://www.newsapp.example/android/messageExeAn.php" ;
	
	// 图片
	private int[] digitImageIds=new int[]{R.drawable.a0, R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4,R.drawable.a5, R.drawable.a6, R.drawable.a7, R.drawable.a8, R.drawable.a9, };
	
	// 随机数
	private int[] digits=new int[4];
	String code="" ;	// 验证码
	String pendingText="" ,reply="" ;// 缓存 
	String deviceId="" ;// 机器码
	boolean canSend=true;// 可以提交
	
	private EditText messageEdit = null ;
	EditText codeEdit = null ;
	/**
	 * Counts touches that reach the activity, so focus moves to the code field only once.
	 */
	int touchCount = 0;
	
	Handler replyHandler=new MessageReplyHandler(this) ;

	Handler failHandler=new MessageFailHandler(this) ;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {    	      
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.message);
         
         // 验证码
         codeEdit=(EditText)findViewById(R.id.jiaoyanma);        
         messageEdit = (EditText) findViewById(R.id.message);
         messageEdit.setOnTouchListener(new MessageTouchListener(this));
         
         randomizeCode();
		
         Button submit=(Button)findViewById(R.id.submitMessage);
         submit.setOnClickListener(new MessageSubmitClickListener(this));

         TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
    	 deviceId=tm.getDeviceId();
    	 // A missing or blank id becomes "none" followed by the current epoch milliseconds.
    	 if(deviceId == null || deviceId.trim().equals(""))
    		 deviceId="none"+String.valueOf(new Date().getTime());
    		
    	 // An all-zero id becomes "vir" followed by the epoch milliseconds, checked after the
    	 // blank case.
    	 if(deviceId.trim().equals("000000000000000"))
    		 deviceId="vir"+String.valueOf(new Date().getTime());	
     }
    
    private void randomizeCode()
    {
    	 // code is reset before the loop, so each call builds a fresh four-character string.
    	 code="";
		for(int i=0;i<4;i++)
		{
			digits[i]=randomDigit();//产生验证码
			
	    	// Zero is replaced by 1, so each digit is 1 to 9 and 1 comes up twice as often. For
	    	// example, draws of 0, 5, 0, 9 give code "1519".
	    	if(digits[i]==0)
	    		digits[i]=1;
			code+=digits[i];
		}
		
		TextView ch1=(TextView)findViewById(R.id.a1);
		// digits[0] to digits[3] map to the four views in order.
		ch1.setBackgroundResource(digitImageIds[digits[0]]);
		TextView ch2=(TextView)findViewById(R.id.a2);
		ch2.setBackgroundResource(digitImageIds[digits[1]]);
		TextView ch3=(TextView)findViewById(R.id.a3);
		ch3.setBackgroundResource(digitImageIds[digits[2]]);
		TextView ch4=(TextView)findViewById(R.id.a4);
		ch4.setBackgroundResource(digitImageIds[digits[3]]);

    }
    
    final void resetForm()
	{
		// The views are looked up again by id. R.id.message is the same field held in messageEdit.
		EditText et=(EditText)findViewById(R.id.message);
		et.setText("");
		et=(EditText)findViewById(R.id.jiaoyanma);
		et.setText("");
		
		randomizeCode();
	}
			
	private int randomDigit()//字符
	{
		// Math.random returns a value in [0, 1), so the result is 0 to 9 and never 10, which keeps
		// digitImageIds in range.
		return (int)(Math.random()*10);
	}	
 
    
    //监听返回键
   	@Override
   	public boolean onKeyDown(int keyCode, KeyEvent event)
   	{
   		if ((keyCode== KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount()==0))
   	    {
   			// As in the other tab screens, the dialog is built on the hosting parent activity.
   			AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent()).setTitle("提示").setMessage("确定要退出八点读报吗？").setPositiveButton("确定",new MessageExitConfirmListener(this)).setNeutralButton("取消", new MessageExitCancelListener(this));
   			
   			builder.show(); 
   		}

   		return false;
   	}
   	
    @Override
   	public boolean onTouchEvent(MotionEvent event) 
   	{
    	// Only the first touch that reaches the activity, and is not consumed by a child view,
    	// makes the code field focusable and focuses it; later touches go straight to super.
    	if(touchCount == 0){
	    	codeEdit.setFocusable(true); 			
			codeEdit.setFocusableInTouchMode(true);
			codeEdit.requestFocus();
			touchCount++;
    	}

   		return super.onTouchEvent(event) ;
   	}

}
