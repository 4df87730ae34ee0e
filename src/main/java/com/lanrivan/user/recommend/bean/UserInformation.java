/*
 * Serializable holder of a user's profile data: nickname, signature, birthday, location, picture
 * paths, counters, ids and flags, each exposed through a plain getter and setter with no checks or
 * derived values. Some counters (followCount, footCount, fansCount, wishCount) are kept as text
 * while others are ints, so callers must convert the text ones themselves before doing arithmetic.
 */
package com.lanrivan.user.recommend.bean;

import java.io.Serializable;

public class UserInformation implements Serializable {

	/**
	 * Fixed serialization id; changing it makes previously serialized instances fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -4860243534524245120L;
	
	  private  String userNickName;
	  private  String userPersonSign;
	  /**
	   * Birthday is held as a long, unlike regDate, which is kept as text.
	   */
	  private  long userBirthday;
	  private  String userRanking;
	  private  String userBirthplace;
	  private  String picPath;
	  private String userSex;
	  /**
	   * Primitive int counters default to 0 when never set, so an unset value cannot be told apart
	   * from a real zero.
	   */
	  private int hobbyCount ;
	   private int userScore ;
	   private int signCount;
	  private  String userTel;
	  /**
	   * userId is a boxed Integer, so it is null until set and unboxing it into an int would then
	   * throw NullPointerException.
	   */
	  private Integer userId;
	  private String regDate;
	  private int userType;
	  /**
	   * These four counters are Strings: they start as null, not 0, and need parsing before any
	   * arithmetic.
	   */
	  private  String followCount;
	  private String footCount;
	  private String fansCount;
	  private String wishCount;
	  /**
	   * kilometre is also held as text and passed through untouched.
	   */
	  private String kilometre;
	  private String backgroundImg;
	  private int activityCount;
	  private int userGrade ;
	  /**
	   * isFollow is an int flag with no range check; any value a caller sets is kept.
	   */
	  private int   isFollow;
	  /**
	   * dislikeCount is the only boxed counter, so unlike activityCount or userGrade it can be
	   * null.
	   */
	  private Integer   dislikeCount;
	  private String address;
	  private String  contactMethod;
	  private int joinActivityCount;
	  
	  	  
		 public String getBackgroundImg() {
		return backgroundImg;
	}
	public int getJoinActivityCount() {
		return joinActivityCount;
	}
	public int getIsFollow() {
		return isFollow;
	}
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
	public  void setJoinActivityCount(int joinActivityCount) {
			this.joinActivityCount = joinActivityCount;
		}
	public int getSignCount() {
				return signCount;
			}
	public void setSignCount(int signCount) {
				this.signCount = signCount;
			}
	  public  String getContactMethod() {
				return contactMethod;
			}
			 public  void setContactMethod(String contactMethod) {
				this.contactMethod = contactMethod;
			}
	    
		  public int getActivityCount() {
				return activityCount;
			}
			public void setActivityCount(int activityCount) {
				this.activityCount = activityCount;
			}
		 public int getHobbyCount() {
			return hobbyCount;
		}
		public void setHobbyCount(int hobbyCount) {
			this.hobbyCount = hobbyCount;
		}
		public void setBackgroundImg(String backgroundImg) {
			this.backgroundImg = backgroundImg;
		}

		  public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}

		  public String getUserBirthplace() {
		        return userBirthplace;
		    }

		    public void setUserBirthplace(String userBirthplace) {
		        this.userBirthplace = userBirthplace;
		    }

		    public String getUserSex() {
		            return userSex;
		        }

		        public void setUserSex(String userSex) {
		            this.userSex = userSex;
		        }
		 /**
		  * Returns the stored long unchanged; no conversion to a date happens here.
		  */
		 public long getUserBirthday() {
		        return userBirthday;
		    }

		    public void setUserBirthday(long userBirthday) {
		        this.userBirthday = userBirthday;
		    }

		    /**
		     * Returns the boxed value as is; callers that assign it to an int must check for null
		     * first.
		     */
		    public Integer getDislikeCount() {
		        return dislikeCount;
		    }

		    public void setDislikeCount(Integer dislikeCount) {
		        this.dislikeCount = dislikeCount;
		    }
			
				public String getFansCount() {
				return fansCount;
			}
			public void setFansCount(String fansCount) {
				this.fansCount = fansCount;
			}
			public String getFootCount() {
				return footCount;
			}
			public void setFootCount(String footCount) {
				this.footCount = footCount;
			}
			public String getFollowCount() {
				return followCount;
			}
			public void setFollowCount(String followCount) {
				this.followCount = followCount;
			}
			public String getWishCount() {
				return wishCount;
			}
			public void setWishCount(String wishCount) {
				this.wishCount = wishCount;
			}
		public String getKilometre() {
			return kilometre;
		}
		public void setKilometre(String kilometre) {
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
		public int getUserGrade() {
			return userGrade;
		}
		public void setUserGrade(int userGrade) {
			this.userGrade = userGrade;
		}
		public int getUserScore() {
			return userScore;
		}
		public void setUserScore(int userScore) {
			this.userScore = userScore;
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
	public String getUserRanking() {
		return userRanking;
	}
	public void setUserRanking(String userRanking) {
		this.userRanking = userRanking;
	}	
	public String getUserTel() {
		return userTel;
	}
	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}
	/**
	 * userType is a bare int with no constants or validation in this class.
	 */
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
		
	
	
	
	
	
}
