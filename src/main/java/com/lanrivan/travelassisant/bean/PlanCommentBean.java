/*
 * Serializable shape for a list of comments: a flag and a msg string plus a list of plancomobj.
 * Each plancomobj holds the comment text, creation date, id and score, a tag type, the id and type
 * of the object commented on, and the author's user id. It also holds a nested user with profile
 * counters and a nested praise with praise and oppose counts. Numeric fields are Integer, so
 * missing values stay null rather than 0 and need a check before unboxing. Each nested class is
 * static and fixes its own serialVersionUID.
 */
package com.lanrivan.travelassisant.bean;

import java.io.Serializable;
import java.util.List;

public class PlanCommentBean implements Serializable      {
	/**
	 * A fixed serialVersionUID keeps serialized data readable across builds while the fields stay
	 * compatible. Change it only with an incompatible field change.
	 */
	private static final long serialVersionUID = -2422911055695048786L;

	private String flag;

	private List<plancomobj> list;

	private String msg;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public List<plancomobj> getList() {
		return list;
	}

	public void setList(List<plancomobj> list) {
		this.list = list;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Static, so it can be created and serialized without an outer PlanCommentBean. A non-static
	 * inner class would hold a hidden reference to one.
	 */
	public static class plancomobj implements Serializable   {
		private static final long serialVersionUID = -4078675303206839750L;

		/**
		 * Its type is the nested class user declared below, with the field and the type sharing
		 * the name.
		 */
		private user user;

		public user getUser() {
			return user;
		}

		public void setUser(user user) {
			this.user = user;
		}

		private String comComment;

		private String comCreateDate;

		/**
		 * Passing this where an int is expected unboxes it and throws NullPointerException when it
		 * is null.
		 */
		private Integer comId;

		private Integer comScore;

		private String comTagsType;

		private Integer objectId;

		private String objectType;

		/**
		 * Null until set, so reading the counts through it needs a null check first.
		 */
		private praise praise;

		/**
		 * userId is also held inside user, and nothing here keeps the two values equal.
		 */
		private Integer userId;

		public String getComComment() {
			return comComment;
		}

		public void setComComment(String comComment) {
			this.comComment = comComment;
		}

		public String getComCreateDate() {
			return comCreateDate;
		}

		public void setComCreateDate(String comCreateDate) {
			this.comCreateDate = comCreateDate;
		}

		public Integer getComId() {
			return comId;
		}

		public void setComId(Integer comId) {
			this.comId = comId;
		}

		public Integer getComScore() {
			return comScore;
		}

		public void setComScore(Integer comScore) {
			this.comScore = comScore;
		}

		public String getComTagsType() {
			return comTagsType;
		}

		public void setComTagsType(String comTagsType) {
			this.comTagsType = comTagsType;
		}

		public Integer getObjectId() {
			return objectId;
		}

		public void setObjectId(Integer objectId) {
			this.objectId = objectId;
		}

		public String getObjectType() {
			return objectType;
		}

		public void setObjectType(String objectType) {
			this.objectType = objectType;
		}

		public praise getPraise() {
			return praise;
		}

		public void setPraise(praise praise) {
			this.praise = praise;
		}

		public Integer getUserId() {
			return userId;
		}

		public void setUserId(Integer userId) {
			this.userId = userId;
		}

		/**
		 * Both counts are Integer and may be null if never set. Add them only after checking.
		 */
		public static class praise implements Serializable   {
			private static final long serialVersionUID = -2138304616435223706L;
			private Integer opposeCount;

			private Integer praiseCount;

			public Integer getOpposeCount() {
				return opposeCount;
			}

			public void setOpposeCount(Integer opposeCount) {
				this.opposeCount = opposeCount;
			}

			public Integer getPraiseCount() {
				return praiseCount;
			}

			public void setPraiseCount(Integer praiseCount) {
				this.praiseCount = praiseCount;
			}
		}
		/**
		 * Every field may be null until set. Numeric ones need a check before arithmetic or
		 * unboxing.
		 */
		public static class user implements Serializable  {
			private static final long serialVersionUID = -5930511023695438090L;

			private Integer fansCount;

			private Integer kilometre;

			private String picPath;

			private String regDate;

			private Integer userGrade;

			private Integer userId;

			private String userNickName;

			private Integer userRanking;

			public Integer getFansCount() {
				return fansCount;
			}

			public void setFansCount(Integer fansCount) {
				this.fansCount = fansCount;
			}

			public Integer getKilometre() {
				return kilometre;
			}

			public void setKilometre(Integer kilometre) {
				this.kilometre = kilometre;
			}

			public String getPicPath() {
				return picPath;
			}

			public void setPicPath(String picPath) {
				this.picPath = picPath;
			}

			public String getRegDate() {
				return regDate;
			}

			public void setRegDate(String regDate) {
				this.regDate = regDate;
			}

			public Integer getUserGrade() {
				return userGrade;
			}

			public void setUserGrade(Integer userGrade) {
				this.userGrade = userGrade;
			}

			public Integer getUserId() {
				return userId;
			}

			public void setUserId(Integer userId) {
				this.userId = userId;
			}

			public String getUserNickName() {
				return userNickName;
			}

			public void setUserNickName(String userNickName) {
				this.userNickName = userNickName;
			}

			public Integer getUserRanking() {
				return userRanking;
			}

			public void setUserRanking(Integer userRanking) {
				this.userRanking = userRanking;
			}

		}

	}

}
