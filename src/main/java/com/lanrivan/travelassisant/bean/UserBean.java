/*
 * Carries one user record together with a flag string and a message string, all set and read
 * through plain accessors that store and return values without checks or conversion. The nested
 * user class holds the profile and counter fields, and the outer bean only holds a reference to
 * one instance of it. Both classes implement Serializable, so a whole UserBean, including its
 * user, can be written and read as one object graph.
 */
package com.lanrivan.travelassisant.bean;

import java.io.Serializable;

public class UserBean implements Serializable{

	/**
	 * A fixed version id keeps serialized instances readable after compatible edits to the class;
	 * changing it makes previously serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = -11424700276081638L;
	
	private String flag;
	private String msg;
	/**
	 * Null until setUser is called; the getter returns this same instance, so changes made through
	 * it show up in the bean.
	 */
	private user user;
	
	public user getUser() {
		return user;
	}

	public void setUser(user user) {
		this.user = user;
	}

	public String getFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	/**
	 * Must itself be Serializable, because serializing a UserBean writes this field and a
	 * non-serializable value there would raise NotSerializableException.
	 */
	public static class user implements Serializable {
		/**
		 * Separate from the outer id, so the two classes can be versioned independently.
		 */
		private static final long serialVersionUID = 2201529141829620412L;
		/**
		 * Numeric fields are boxed Integer rather than int, so each can stay null when no value
		 * was set, and unboxing a null into an int throws NullPointerException.
		 */
		private Integer dislikeCount;
		private Integer footCount;
		private Integer kilometre;
		private String password;
		private String picPath;
		/**
		 * Dates are kept as plain strings; no format is parsed or enforced here, so callers must
		 * agree on one.
		 */
		private String regDate;
		private String userBirthday;
		private String userBirthplace;
		private String userEmail;
	    private Integer userGrade;
	    private Integer userId;
	    private String userNickName;
	    private String userPersonSign;
	    private Integer userRanking;
	    private String userRealName;
	    private String userRegName;
	    private String userSex;
	    private String userTel;
	    private Integer userType;
	    private Integer wishCount;
	    
	    
		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public Integer getDislikeCount() {
			return dislikeCount;
		}

		public void setDislikeCount(Integer dislikeCount) {
			this.dislikeCount = dislikeCount;
		}

		public Integer getFootCount() {
			return footCount;
		}

		public void setFootCount(Integer footCount) {
			this.footCount = footCount;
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

		public String getUserBirthday() {
			return userBirthday;
		}

		public void setUserBirthday(String userBirthday) {
			this.userBirthday = userBirthday;
		}

		public String getUserBirthplace() {
			return userBirthplace;
		}

		public void setUserBirthplace(String userBirthplace) {
			this.userBirthplace = userBirthplace;
		}

		public String getUserEmail() {
			return userEmail;
		}

		public void setUserEmail(String userEmail) {
			this.userEmail = userEmail;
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

		public String getUserPersonSign() {
			return userPersonSign;
		}

		public void setUserPersonSign(String userPersonSign) {
			this.userPersonSign = userPersonSign;
		}

		public Integer getUserRanking() {
			return userRanking;
		}

		public void setUserRanking(Integer userRanking) {
			this.userRanking = userRanking;
		}

		public String getUserRealName() {
			return userRealName;
		}

		public void setUserRealName(String userRealName) {
			this.userRealName = userRealName;
		}

		public String getUserRegName() {
			return userRegName;
		}

		public void setUserRegName(String userRegName) {
			this.userRegName = userRegName;
		}

		public String getUserSex() {
			return userSex;
		}

		public void setUserSex(String userSex) {
			this.userSex = userSex;
		}

		public String getUserTel() {
			return userTel;
		}

		public void setUserTel(String userTel) {
			this.userTel = userTel;
		}

		public Integer getUserType() {
			return userType;
		}

		public void setUserType(Integer userType) {
			this.userType = userType;
		}

		public Integer getWishCount() {
			return wishCount;
		}

		public void setWishCount(Integer wishCount) {
			this.wishCount = wishCount;
		}
	}
}
