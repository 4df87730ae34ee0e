/*
 * Serializable holder for a flag, a message and one user profile record whose fields are mostly
 * strings. Outside code reads values through getters. setFansCount is the only setter, so every
 * other value must be filled by means that bypass setters, such as Java deserialization.
 */
package com.lanrivan.travelassisant.bean;

import java.io.Serializable;

/**
 * 解析用户资料的bean
 */
public class UserMsgBean implements Serializable{
    /**
     * Applies to the outer class only. The inner user class declares no id, so Java computes one
     * from its structure, and any change to its members changes that id.
     */
    private static final long serialVersionUID = 5326303388796951214L;
	private String flag;
	private String msg;
	private user user;
	public user getUser() {
		return user;
	}
	public String getFlag() {
		return flag;
	}
	public String getMsg() {
		return msg;
	}
	
	
	/**
	 * Non-static inner class: each instance holds a reference to an enclosing UserMsgBean, and it
	 * implements Serializable.
	 */
	public class user implements Serializable {
        /**
         * footCount, kilometre and wishCount are strings while fansCount is an Integer. The former
         * need parsing for numeric use, and a null fansCount means no value was set.
         */
        private String footCount;
		private String kilometre;
		private String picPath;
		private String regDate;
		private String userBirthday;
		private String userBirthplace;
		private String userEmail;
		private String userGrade;
		private String userId;
		private String userNickName;
		private String userPersonSign;
		private String userRanking;
		private String userRealName;
		private String userSex;
		private String userTel;
		private String userType;
		private String wishCount;
		private Integer fansCount;
		
		
        public Integer getFansCount() {
            return fansCount;
        }
        public void setFansCount(Integer fansCount) {
            this.fansCount = fansCount;
        }
        public String getFootCount() {
			return footCount;
		}
		public String getKilometre() {
			return kilometre;
		}
		public String getPicPath() {
			return picPath;
		}
		public String getRegDate() {
			return regDate;
		}
		public String getUserBirthday() {
			return userBirthday;
		}
		public String getUserBirthplace() {
			return userBirthplace;
		}
		public String getUserEmail() {
			return userEmail;
		}
		public String getUserGrade() {
			return userGrade;
		}
		public String getUserId() {
			return userId;
		}
		public String getUserNickName() {
			return userNickName;
		}
		public String getUserPersonSign() {
			return userPersonSign;
		}
		public String getUserRanking() {
			return userRanking;
		}
		public String getUserRealName() {
			return userRealName;
		}
		public String getUserSex() {
			return userSex;
		}
		public String getUserTel() {
			return userTel;
		}
		public String getUserType() {
			return userType;
		}
		public String getWishCount() {
			return wishCount;
		}
		
		
		
	}
}
