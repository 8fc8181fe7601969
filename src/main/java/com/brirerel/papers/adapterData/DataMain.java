package com.brirerel.papers.adapterData;

import android.content.Context;

import com.brirerel.papers.adapter.ResultAdapter;

import java.util.List;

/**
 * One implementation per paper. The getIs* methods report with 1 or 0 whether an action is
 * offered. The exe* methods load a paper's column list, getFirstResult and getSecondResult list
 * articles, and getResultDetails returns display-ready article HTML.
 */
public interface DataMain {
	/*功能:取得报纸名称
	 *返回:String，报纸名称
	 */
	public String getTitle();
	
	/*功能:判断是否存在向前一天翻版
	 * @return int 版面标记 1:存在，0:不存在
	 */
	public int getIsUpColumn();
	
	/*功能:判断是否存在向后一天翻版
	 * @return int 版面标记 1:存在，0:不存在
	 */
	public int getIsDownColumn();
	
	/*功能:判断是否存在加载更多版面
	 * @return int 版面标记 1:存在，0:不存在
	 */
	public int getIsLoadColumn();
	
	/*功能:判断是否存在日期查询版面
	 * @return int 版面标记 1:存在，0:不存在
	 */
	public int getIsSelectColumn();
	
	/*功能:判断是否存在收藏功能
	 * @return int 标记 1:存在，0:不存在
	 */
	public int getIsStoreColumn();
	
	/*再用url请求得到页面的Html之后,解析出文章主题内容，生成含有图片的Html
	 * @url 文章连接链接
	 */
	public String getResultDetails(Context context, String url,String title,String publishTime);
	
	/*获得该方法对应报纸的显示适配器
	*/
	public ResultAdapter getAdapter(Context context);
	
	/*获取版面中文章标题及链接的List
	 */
	public List getFirstResult(Context context,String host,String linkHref,String title);
	
	/*获取翻页后的文章标题及链接的List
	*/
	public List getSecondResult(Context context,String host,String linkHref,int index,String title);
	
	/*获得发布时间
	*/
	public String getTime();
	
	/*请求报纸首页并加载版面列表
	 */
	public void exeHttp(Context context);
	
	/*加载前一天的版面
	 */
	public void exeUpColumn(Context context);
	
	/*加载指定日期的版面
	 */
	public void exeSelectColumn(Context context,int year, int month, int day);
	
}
