/*
 * Response shape for a goods comment list. BaseBean carries a CommentsDataBean that holds a total
 * count and a list of CommentsBean entries. These plain holders have no logic, and @Keep keeps
 * them from removal and renaming by code shrinking.
 */
package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseBean;

import java.util.List;

@Keep
public class GoodsCommentsResult extends BaseBean<GoodsCommentsResult.CommentsDataBean> {
	@Keep
	public static class CommentsDataBean {
		/**
		 * Stored apart from comments, so it need not equal the list size. It reads 0 when unset.
		 */
		private int total;
		/**
		 * Null until set, and the getter returns this same list object.
		 */
		private List<CommentsBean> comments;

		public List<CommentsBean> getComments() {
			return comments;
		}

		public int getTotal() {
			return total;
		}

		public void setComments(List<CommentsBean> comments) {
			this.comments = comments;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		/**
		 * One comment entry. The same type is reused as the element of GoodsInfoBean's comments.
		 */
		@Keep
		public static class CommentsBean {
			private String head_img;
			private String nickname;
			private String posttime;
			/**
			 * Only int field in the entry, so it reads 0 when absent. posttime stays an unparsed
			 * string.
			 */
			private int level;
			private String content;
			private String picurl;

			public String getHead_img() {
				return head_img;
			}

			public String getNickname() {
				return nickname;
			}

			public String getPosttime() {
				return posttime;
			}

			public int getLevel() {
				return level;
			}

			public String getContent() {
				return content;
			}

			public String getPicurl() {
				return picurl;
			}

			public void setHead_img(String head_img) {
				this.head_img = head_img;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public void setPosttime(String posttime) {
				this.posttime = posttime;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public void setPicurl(String picurl) {
				this.picurl = picurl;
			}
		}
	}
}
