/*
 * Public fields describing one shareable item: id, title, description, image and link.
 */
package com.garsavo.zheshian.bean;

public class ShareMo {
	public boolean isShara;
	public long id;
	public String title;
	public String desc;
	public String imgUrl;
	public String link;
}
