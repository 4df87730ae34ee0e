/*
 * Holds a list-style result: a status string, a message and a typed list of classicObj entries.
 * Each entry describes one itinerary with scalar fields, a typed tag list, a typed picture list
 * and several raw lists. Most numeric fields are primitive int or float, so a value that was never
 * set reads back as 0 and cannot be told apart from a real 0. All access goes through plain
 * getters and setters that store and return references without copying or checking.
 */
package com.lanrivan.travelassisant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 选择经典攻略实体，行程搜索列表实体
 * @classInfo com.lanrivan.travelassisant.bean.PlanSelectClassicBean.java 
 */
public class PlanSelectClassicBean implements Serializable{
	/**
	 * Fixed serialization stamp; changing it breaks deserialization of streams written with the
	 * current value.
	 */
	private static final long serialVersionUID = -8164662387306620165L;
	/**
	 * flag
	 */
	private String flag;
	/**
	 * list
	 */
	private List<classicObj> list;
	
	/**
	 * msg
	 */
	private String msg;
	
	
	/**
	 * Null until setMsg is called; no content rules are applied.
	 */
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Returns the stored list reference, or null if setList was never called, so callers iterating
	 * it must handle null as well as an empty list.
	 */
	public List<classicObj> getList() {
		return list;
	}

	public void setList(List<classicObj> list) {
		this.list = list;
	}


	/**
	 * Static nested entry type; for the outer bean to serialize, the elements of its raw lists
	 * must also implement Serializable.
	 */
	public static class classicObj implements Serializable{
		private static final long serialVersionUID = -3669819267437184890L;
		/**
		 * avgScore
		 */
		private float avgScore;
		/**
		 * comCount
		 */
		private int comCount;
		/**
		 * commentDomainList
		 */
		private List commentDomainList;
		/**
		 * createdDate
		 */
		private String createdDate;
		/**
		 * endAredId
		 */
		private int endAredId;
		/**
		 * endPoint
		 */
		private String endPoint;
		/**
		 * footPrintCount
		 */
		private int footPrintCount;
		/**
		 * index
		 */
		private int index;
		/**
		 * itemId
		 */
		private int itemId;
		/**
		 * itineraryAdultNum
		 */
		private int itineraryAdultNum;
		/**
		 * itineraryBudget
		 */
		private String itineraryBudget;
		/**
		 * itineraryChildrenNum
		 */
		private int itineraryChildrenNum;
		/**
		 * itineraryDays
		 */
		private int itineraryDays;
		/**
		 * itineraryDetailId
		 */
		private int itineraryDetailId;
		/**
		 * itineraryEndDate
		 */
		private String itineraryEndDate;
		/**
		 * itineraryId
		 */
		private int itineraryId;
		/**
		 * itineraryName
		 */
		private String itineraryName;
		/**
		 * itineraryPay
		 */
		private int itineraryPay;
		/**
		 * itineraryPerference
		 */
		private String itineraryPerference;
		/**
		 * itineraryRealPay
		 */
		private int itineraryRealPay;
		/**
		 * itineraryStartDate
		 */
		private String itineraryStartDate;
		/**
		 * pageSize
		 */
		private int pageSize;
		/**
		 * picPath
		 */
		private String picPath;
		/**
		 * portraitPath
		 */
		private String portraitPath;
		/**
		 * routeDomainList
		 */
		private List routeDomainList;
		/**
		 * score
		 */
		private int score;
		/**
		 * startAreaId
		 */
		private int startAreaId;
		/**
		 * startPoint
		 */
		private String startPoint;
		/**
		 * tagsList
		 */
		private List<tagsobj> tagsList;
		/**
		 * ticketDomainList
		 */
		private List ticketDomainList;
		/**
		 * userId
		 */
		private int userId;
		/**
		 * wishCount
		 */
		private int wishCount;
		/**
		 * objectName
		 */
		private String objectName;
		/**
		 * pictureList
		 */
		private List<picObj> pictureList;
		
		/**
		 * Typed list of picObj; each picObj has its own picPath, which nothing keeps in step with
		 * this entry's picPath field.
		 */
		public List<picObj> getPictureList() {
			return pictureList;
		}

		public void setPictureList(List<picObj> pictureList) {
			this.pictureList = pictureList;
		}

		public String getObjectName() {
			return objectName;
		}

		public void setObjectName(String objectName) {
			this.objectName = objectName;
		}

		/**
		 * avgScore is a float while score is an int, so comparing them promotes score to float;
		 * for example avgScore 4.5 and score 4 compare as 4.5 against 4.0.
		 */
		public float getAvgScore() {
			return avgScore;
		}

		public void setAvgScore(float avgScore) {
			this.avgScore = avgScore;
		}

		public int getComCount() {
			return comCount;
		}

		public void setComCount(int comCount) {
			this.comCount = comCount;
		}

		/**
		 * Raw List; elements must be cast by the caller, and a wrong cast fails only at runtime.
		 */
		public List getCommentDomainList() {
			return commentDomainList;
		}

		public void setCommentDomainList(List commentDomainList) {
			this.commentDomainList = commentDomainList;
		}

		public String getCreatedDate() {
			return createdDate;
		}

		public void setCreatedDate(String createdDate) {
			this.createdDate = createdDate;
		}

		public int getEndAredId() {
			return endAredId;
		}

		public void setEndAredId(int endAredId) {
			this.endAredId = endAredId;
		}

		public String getEndPoint() {
			return endPoint;
		}

		public void setEndPoint(String endPoint) {
			this.endPoint = endPoint;
		}

		public int getFootPrintCount() {
			return footPrintCount;
		}

		public void setFootPrintCount(int footPrintCount) {
			this.footPrintCount = footPrintCount;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getItemId() {
			return itemId;
		}

		public void setItemId(int itemId) {
			this.itemId = itemId;
		}

		/**
		 * Primitive int, so an unset count reads as 0; the same holds for the child count and the
		 * other int fields here.
		 */
		public int getItineraryAdultNum() {
			return itineraryAdultNum;
		}

		public void setItineraryAdultNum(int itineraryAdultNum) {
			this.itineraryAdultNum = itineraryAdultNum;
		}

		/**
		 * Budget is a String while the pay fields are int, so arithmetic across them needs the
		 * caller to parse this value.
		 */
		public String getItineraryBudget() {
			return itineraryBudget;
		}

		public void setItineraryBudget(String itineraryBudget) {
			this.itineraryBudget = itineraryBudget;
		}

		public int getItineraryChildrenNum() {
			return itineraryChildrenNum;
		}

		public void setItineraryChildrenNum(int itineraryChildrenNum) {
			this.itineraryChildrenNum = itineraryChildrenNum;
		}

		/**
		 * Not derived from the start and end date strings, which are stored without parsing.
		 */
		public int getItineraryDays() {
			return itineraryDays;
		}

		public void setItineraryDays(int itineraryDays) {
			this.itineraryDays = itineraryDays;
		}

		public int getItineraryDetailId() {
			return itineraryDetailId;
		}

		public void setItineraryDetailId(int itineraryDetailId) {
			this.itineraryDetailId = itineraryDetailId;
		}

		public String getItineraryEndDate() {
			return itineraryEndDate;
		}

		public void setItineraryEndDate(String itineraryEndDate) {
			this.itineraryEndDate = itineraryEndDate;
		}

		public int getItineraryId() {
			return itineraryId;
		}

		public void setItineraryId(int itineraryId) {
			this.itineraryId = itineraryId;
		}

		public String getItineraryName() {
			return itineraryName;
		}

		public void setItineraryName(String itineraryName) {
			this.itineraryName = itineraryName;
		}

		public int getItineraryPay() {
			return itineraryPay;
		}

		public void setItineraryPay(int itineraryPay) {
			this.itineraryPay = itineraryPay;
		}

		public String getItineraryPerference() {
			return itineraryPerference;
		}

		public void setItineraryPerference(String itineraryPerference) {
			this.itineraryPerference = itineraryPerference;
		}

		public int getItineraryRealPay() {
			return itineraryRealPay;
		}

		public void setItineraryRealPay(int itineraryRealPay) {
			this.itineraryRealPay = itineraryRealPay;
		}

		public String getItineraryStartDate() {
			return itineraryStartDate;
		}

		public void setItineraryStartDate(String itineraryStartDate) {
			this.itineraryStartDate = itineraryStartDate;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public String getPicPath() {
			return picPath;
		}

		public void setPicPath(String picPath) {
			this.picPath = picPath;
		}

		public String getPortraitPath() {
			return portraitPath;
		}

		public void setPortraitPath(String portraitPath) {
			this.portraitPath = portraitPath;
		}

		public List getRouteDomainList() {
			return routeDomainList;
		}

		public void setRouteDomainList(List routeDomainList) {
			this.routeDomainList = routeDomainList;
		}

		public int getScore() {
			return score;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public int getStartAreaId() {
			return startAreaId;
		}

		public void setStartAreaId(int startAreaId) {
			this.startAreaId = startAreaId;
		}

		public String getStartPoint() {
			return startPoint;
		}

		public void setStartPoint(String startPoint) {
			this.startPoint = startPoint;
		}

		/**
		 * Typed list of tagsobj; null until set, and elements are stored as given.
		 */
		public List<tagsobj> getTagsList() {
			return tagsList;
		}

		public void setTagsList(List<tagsobj> tagsList) {
			this.tagsList = tagsList;
		}

		public List getTicketDomainList() {
			return ticketDomainList;
		}

		public void setTicketDomainList(List ticketDomainList) {
			this.ticketDomainList = ticketDomainList;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public int getWishCount() {
			return wishCount;
		}

		public void setWishCount(int wishCount) {
			this.wishCount = wishCount;
		}
		
		
		/**
		 * Static accessor that returns the private serialization constant; calling it has no
		 * effect on serialization.
		 */
		public static long getSerialversionuid() {
			return serialVersionUID;
		}


		/**
		 * Two string fields describing one tag, both null until set.
		 */
		public static class tagsobj implements Serializable{
			private static final long serialVersionUID = 2086169420658833523L;
			/**
			 * tagContent
			 */
			private String tagContent;
			/**
			 * tagName
			 */
			private String tagName;
			
			public String getTagContent() {
				return tagContent;
			}
			public void setTagContent(String tagContent) {
				this.tagContent = tagContent;
			}
			public String getTagName() {
				return tagName;
			}
			public void setTagName(String tagName) {
				this.tagName = tagName;
			}
		}
		
		/**
		 * One picture record; picObjectId and picObjectType are stored as given, with no check
		 * against the enclosing entry's ids.
		 */
		public static class picObj implements Serializable{

			private static final long serialVersionUID = 1823391464833737759L;
			/**
			 * picCreatedDate
			 */
			private String picCreatedDate;
			/**
			 * picFlag
			 */
			private int picFlag;
			/**
			 * picId
			 */
			private int picId;
			/**
			 * picObjectId
			 */
			private int picObjectId;
			/**
			 * picObjectType
			 */
			private String picObjectType;
			/**
			 * picPath
			 */
			private String picPath;
			public String getPicCreatedDate() {
				return picCreatedDate;
			}
			public void setPicCreatedDate(String picCreatedDate) {
				this.picCreatedDate = picCreatedDate;
			}
			/**
			 * Primitive int, so an unset flag reads as 0.
			 */
			public int getPicFlag() {
				return picFlag;
			}
			public void setPicFlag(int picFlag) {
				this.picFlag = picFlag;
			}
			public int getPicId() {
				return picId;
			}
			public void setPicId(int picId) {
				this.picId = picId;
			}
			public int getPicObjectId() {
				return picObjectId;
			}
			public void setPicObjectId(int picObjectId) {
				this.picObjectId = picObjectId;
			}
			public String getPicObjectType() {
				return picObjectType;
			}
			public void setPicObjectType(String picObjectType) {
				this.picObjectType = picObjectType;
			}
			public String getPicPath() {
				return picPath;
			}
			public void setPicPath(String picPath) {
				this.picPath = picPath;
			}
			
			
			/**
			 * Returns this class's own serialization constant, separate from the enclosing
			 * entry's.
			 */
			public static long getSerialversionuid() {
				return serialVersionUID;
			}


		}
	}
	
}
