/*
 * Holds one plan-view result as a mutable, serializable tree. The top level has a status string, a
 * message and one nested object instance. That instance carries scalar itinerary fields, a list of
 * itneraryObj entries that each own a list of itineraryDetailobj entries, and a separate flat list
 * of commonItemobj entries. Every member is a plain field behind a getter and setter pair with no
 * validation, copying or derived values, so callers fill the tree top-down through the setters and
 * read it back in any order. Numeric fields are Integer wrappers, so unset values read back as
 * null rather than 0.
 */
package com.lanrivan.travelassisant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查看计划Bean
 * @classInfo com.lanrivan.travelassisant.bean.PlanScanBean.java 
 */
public class PlanScanBean implements Serializable{
	/**
	 * Fixed serialization stamp; changing it makes streams written with the current value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8474318116073412976L;
	/**
	 * flag
	 */
	private String flag;
	/**
	 * msg
	 */
	private String msg;
	/**
	 * object
	 */
	private object object;
	
	/**
	 * Returns whatever string was last stored, or null if setFlag was never called; no set of
	 * allowed values is enforced here.
	 */
	public String getFlag() {
		return flag;
	}
	/**
	 * Accepts any string, including null or empty, without checking it.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	/**
	 * Returns the stored nested instance itself, not a copy, so setters called on the result
	 * change this bean directly; null until setObject is called.
	 */
	public object getObject() {
		return object;
	}
	/**
	 * The parameter type object is the nested class declared below, not java.lang.Object, since
	 * Java names are case-sensitive; only that type is accepted.
	 */
	public void setObject(object object) {
		this.object = object;
	}


	/**
	 * Static nested class, so it can be created as new PlanScanBean.object() without an outer
	 * instance. For the outer bean to serialize, every element placed in its raw lists must also
	 * implement Serializable, otherwise writeObject throws NotSerializableException.
	 */
	public static class object implements Serializable{
		/**
		 * Versioned separately from the outer class; each nested class carries its own stamp in
		 * the serialized stream.
		 */
		private static final long serialVersionUID = -7882210064422354520L;
		/**
		 * itemFlag
		 */
		private Integer itemFlag;
		/**
		 * avgScore
		 */
		private Integer avgScore;
		/**
		 * comCount
		 */
		private Integer comCount;
		/**
		 * commentDomainList
		 */
		private List commentDomainList;

		/**
		 * Raw List, so elements come back as Object; callers must cast each one, and a wrong cast
		 * fails only at runtime with ClassCastException.
		 */
		public List getCommentDomainList() {
			return commentDomainList;
		}

		/**
		 * Stores the caller's list reference as is, so later changes the caller makes to that list
		 * show through this bean.
		 */
		public void setCommentDomainList(List commentDomainList) {
			this.commentDomainList = commentDomainList;
		}

		/**
		 * createdDate
		 */
		private String createdDate;
		/**
		 * dislikeCount
		 */
		private Integer dislikeCount;
		/**
		 * endAredId
		 */
		private Integer endAredId;
		/**
		 * endPoint
		 */
		private String endPoint;
		/**
		 * footPrintCount
		 */
		private Integer footPrintCount;
		/**
		 * index
		 */
		private Integer index;
		/**
		 * itemId
		 */
		private Integer itemId;
		/**
		 * itineraryAdultNum
		 */
		private Integer itineraryAdultNum;
		/**
		 * itineraryBudget
		 */
		private String itineraryBudget;
		/**
		 * itineraryChildrenNum
		 */
		private Integer itineraryChildrenNum;
		/**
		 * itineraryDays
		 */
		private Integer itineraryDays;
		/**
		 * itineraryDetailId
		 */
		private Integer itineraryDetailId;
		/**
		 * itineraryEndDate
		 */
		private String itineraryEndDate;
		/**
		 * itineraryId
		 */
		private Integer itineraryId;
		/**
		 * itineraryName
		 */
		private String itineraryName;
		/**
		 * itineraryPay
		 */
		private Integer itineraryPay;
		/**
		 * itineraryPerference
		 */
		private String itineraryPerference;
		/**
		 * itineraryRealPay
		 */
		private Integer itineraryRealPay;
		/**
		 * itineraryStartDate
		 */
		private String itineraryStartDate;
		/**
		 * itneraryItemDomain
		 */
		private List<itneraryObj> itneraryItemDomain;
		/**
		 * pageSize
		 */
		private Integer pageSize;
		/**
		 * pictureList
		 */
		private List pictureList;
		/**
		 * routeDomainList
		 */
		private List routeDomainList;
		/**
		 * score
		 */
		private Integer score;
		/**
		 * startAreaId
		 */
		private Integer startAreaId;
		/**
		 * startPoint
		 */
		private String startPoint;
		/**
		 * tagsList
		 */
		private List tagsList;
		/**
		 * ticketDomainList
		 */
		private List ticketDomainList;
		/**
		 * userId
		 */
		private Integer userId;
		/**
		 * wishCount
		 */
		private Integer wishCount;
		/**
		 * commonItemDomain
		 */
		private List<commonItemobj> commonItemDomain;
		
		
		/**
		 * Integer wrapper: assigning the result to an int when nothing was set throws
		 * NullPointerException on unboxing.
		 */
		public Integer getItemFlag() {
			return itemFlag;
		}
		public void setItemFlag(Integer itemFlag) {
			this.itemFlag = itemFlag;
		}
		public Integer getAvgScore() {
			return avgScore;
		}
		public void setAvgScore(Integer avgScore) {
			this.avgScore = avgScore;
		}
		public Integer getComCount() {
			return comCount;
		}
		public void setComCount(Integer comCount) {
			this.comCount = comCount;
		}
		/**
		 * Date kept as a plain string with no parsing or format check; comparing two such values
		 * as strings compares characters, not calendar dates.
		 */
		public String getCreatedDate() {
			return createdDate;
		}
		public void setCreatedDate(String createdDate) {
			this.createdDate = createdDate;
		}
		public Integer getDislikeCount() {
			return dislikeCount;
		}
		public void setDislikeCount(Integer dislikeCount) {
			this.dislikeCount = dislikeCount;
		}
		/**
		 * Pairs with startAreaId; nothing here ties the two ids to each other or to the endPoint
		 * and startPoint strings.
		 */
		public Integer getEndAredId() {
			return endAredId;
		}
		public void setEndAredId(Integer endAredId) {
			this.endAredId = endAredId;
		}
		public String getEndPoint() {
			return endPoint;
		}
		public void setEndPoint(String endPoint) {
			this.endPoint = endPoint;
		}
		public Integer getFootPrintCount() {
			return footPrintCount;
		}
		public void setFootPrintCount(Integer footPrintCount) {
			this.footPrintCount = footPrintCount;
		}
		/**
		 * Stored as given; no uniqueness or range is checked, so duplicate or negative values are
		 * accepted.
		 */
		public Integer getIndex() {
			return index;
		}
		public void setIndex(Integer index) {
			this.index = index;
		}
		public Integer getItemId() {
			return itemId;
		}
		public void setItemId(Integer itemId) {
			this.itemId = itemId;
		}
		/**
		 * Adult and child counts are stored separately and no total is computed; a caller needing
		 * one must add both and decide how to treat null.
		 */
		public Integer getItineraryAdultNum() {
			return itineraryAdultNum;
		}
		public void setItineraryAdultNum(Integer itineraryAdultNum) {
			this.itineraryAdultNum = itineraryAdultNum;
		}
		/**
		 * Budget is a String while itineraryPay and itineraryRealPay are Integer, so any
		 * arithmetic across them needs this value parsed by the caller first.
		 */
		public String getItineraryBudget() {
			return itineraryBudget;
		}
		public void setItineraryBudget(String itineraryBudget) {
			this.itineraryBudget = itineraryBudget;
		}
		public Integer getItineraryChildrenNum() {
			return itineraryChildrenNum;
		}
		public void setItineraryChildrenNum(Integer itineraryChildrenNum) {
			this.itineraryChildrenNum = itineraryChildrenNum;
		}
		/**
		 * Not derived from the start and end date strings; the day count and the dates can
		 * disagree because nothing here reconciles them.
		 */
		public Integer getItineraryDays() {
			return itineraryDays;
		}
		public void setItineraryDays(Integer itineraryDays) {
			this.itineraryDays = itineraryDays;
		}
		public Integer getItineraryDetailId() {
			return itineraryDetailId;
		}
		public void setItineraryDetailId(Integer itineraryDetailId) {
			this.itineraryDetailId = itineraryDetailId;
		}
		public String getItineraryEndDate() {
			return itineraryEndDate;
		}
		public void setItineraryEndDate(String itineraryEndDate) {
			this.itineraryEndDate = itineraryEndDate;
		}
		public Integer getItineraryId() {
			return itineraryId;
		}
		public void setItineraryId(Integer itineraryId) {
			this.itineraryId = itineraryId;
		}
		public String getItineraryName() {
			return itineraryName;
		}
		public void setItineraryName(String itineraryName) {
			this.itineraryName = itineraryName;
		}
		/**
		 * itineraryPay and itineraryRealPay are independent fields; no difference or comparison
		 * between them is computed here.
		 */
		public Integer getItineraryPay() {
			return itineraryPay;
		}
		public void setItineraryPay(Integer itineraryPay) {
			this.itineraryPay = itineraryPay;
		}
		public String getItineraryPerference() {
			return itineraryPerference;
		}
		public void setItineraryPerference(String itineraryPerference) {
			this.itineraryPerference = itineraryPerference;
		}
		public Integer getItineraryRealPay() {
			return itineraryRealPay;
		}
		public void setItineraryRealPay(Integer itineraryRealPay) {
			this.itineraryRealPay = itineraryRealPay;
		}
		public String getItineraryStartDate() {
			return itineraryStartDate;
		}
		public void setItineraryStartDate(String itineraryStartDate) {
			this.itineraryStartDate = itineraryStartDate;
		}
		/**
		 * Typed list forming the second level of the tree; each element owns its own
		 * itineraryDetailobj list as the third level.
		 */
		public List<itneraryObj> getItneraryItemDomain() {
			return itneraryItemDomain;
		}
		public void setItneraryItemDomain(List<itneraryObj> itneraryItemDomain) {
			this.itneraryItemDomain = itneraryItemDomain;
		}
		public Integer getPageSize() {
			return pageSize;
		}
		public void setPageSize(Integer pageSize) {
			this.pageSize = pageSize;
		}
		/**
		 * Raw list like the other untyped lists here; the element type is whatever the filler put
		 * in.
		 */
		public List getPictureList() {
			return pictureList;
		}
		public void setPictureList(List pictureList) {
			this.pictureList = pictureList;
		}
		public List getRouteDomainList() {
			return routeDomainList;
		}
		public void setRouteDomainList(List routeDomainList) {
			this.routeDomainList = routeDomainList;
		}
		/**
		 * score and avgScore are separate Integer fields; nothing here derives one from the other
		 * or from comCount.
		 */
		public Integer getScore() {
			return score;
		}
		public void setScore(Integer score) {
			this.score = score;
		}
		public Integer getStartAreaId() {
			return startAreaId;
		}
		public void setStartAreaId(Integer startAreaId) {
			this.startAreaId = startAreaId;
		}
		public String getStartPoint() {
			return startPoint;
		}
		public void setStartPoint(String startPoint) {
			this.startPoint = startPoint;
		}
		public List getTagsList() {
			return tagsList;
		}
		public void setTagsList(List tagsList) {
			this.tagsList = tagsList;
		}
		public List getTicketDomainList() {
			return ticketDomainList;
		}
		public void setTicketDomainList(List ticketDomainList) {
			this.ticketDomainList = ticketDomainList;
		}
		/**
		 * Returned exactly as set; no ownership check ties this id to the lists below it.
		 */
		public Integer getUserId() {
			return userId;
		}
		public void setUserId(Integer userId) {
			this.userId = userId;
		}
		public Integer getWishCount() {
			return wishCount;
		}
		public void setWishCount(Integer wishCount) {
			this.wishCount = wishCount;
		}
		/**
		 * Flat list kept apart from itneraryItemDomain; nothing links the two, so they are filled
		 * and read independently.
		 */
		public List<commonItemobj> getCommonItemDomain() {
			return commonItemDomain;
		}
		public void setCommonItemDomain(List<commonItemobj> commonItemDomain) {
			this.commonItemDomain = commonItemDomain;
		}



		/**
		 * One item within the itinerary. It repeats the rating and count fields of the enclosing
		 * object at item level and owns the innermost detail list, all through plain getter and
		 * setter access.
		 */
		public static class itneraryObj implements Serializable{
			private static final long serialVersionUID = -1066387752672901747L;
			/**
			 * avgScore
			 */
			private Integer avgScore;
			/**
			 * comCount
			 */
			private Integer comCount;
			/**
			 * commentDomainList
			 */
			private List commentDomainList;
			/**
			 * day
			 */
			private Integer day;
			/**
			 * dislikeCount
			 */
			private Integer dislikeCount;
			/**
			 * footPrintCount
			 */
			private Integer footPrintCount;
			/**
			 * itemDate
			 */
			private String itemDate;
			/**
			 * itemPlace
			 */
			private String itemPlace;
			/**
			 * itineraryDetailDomain
			 */
			private List<itineraryDetailobj> itineraryDetailDomain;
			/**
			 * itineraryId
			 */
			private Integer itineraryId;
			/**
			 * itineraryItemId
			 */
			private Integer itineraryItemId;
			/**
			 * pageSize
			 */
			private Integer pageSize;
			/**
			 * pictureList
			 */
			private List pictureList;
			/**
			 * routeDomainList
			 */
			private List routeDomainList;
			/**
			 * tagsList
			 */
			private List tagsList;
			/**
			 * ticketDomainList
			 */
			private List ticketDomainList;
			/**
			 * wishCount
			 */
			private Integer wishCount;
			
			
			/**
			 * Item-level value, independent of the enclosing object's avgScore; no aggregation
			 * between levels happens here.
			 */
			public Integer getAvgScore() {
				return avgScore;
			}
			public void setAvgScore(Integer avgScore) {
				this.avgScore = avgScore;
			}
			public Integer getComCount() {
				return comCount;
			}
			public void setComCount(Integer comCount) {
				this.comCount = comCount;
			}
			public List getCommentDomainList() {
				return commentDomainList;
			}
			public void setCommentDomainList(List commentDomainList) {
				this.commentDomainList = commentDomainList;
			}
			/**
			 * Stored as given; nothing checks it against itemDate or against the parent's
			 * itineraryDays.
			 */
			public Integer getDay() {
				return day;
			}
			public void setDay(Integer day) {
				this.day = day;
			}
			public Integer getDislikeCount() {
				return dislikeCount;
			}
			public void setDislikeCount(Integer dislikeCount) {
				this.dislikeCount = dislikeCount;
			}
			public Integer getFootPrintCount() {
				return footPrintCount;
			}
			public void setFootPrintCount(Integer footPrintCount) {
				this.footPrintCount = footPrintCount;
			}
			public String getItemDate() {
				return itemDate;
			}
			public void setItemDate(String itemDate) {
				this.itemDate = itemDate;
			}
			public String getItemPlace() {
				return itemPlace;
			}
			public void setItemPlace(String itemPlace) {
				this.itemPlace = itemPlace;
			}
			/**
			 * Returns the stored list reference; adding to the result changes this item's detail
			 * list.
			 */
			public List<itineraryDetailobj> getItineraryDetailDomain() {
				return itineraryDetailDomain;
			}
			public void setItineraryDetailDomain(
					List<itineraryDetailobj> itineraryDetailDomain) {
				this.itineraryDetailDomain = itineraryDetailDomain;
			}
			/**
			 * Its own copy of the id, which nothing here keeps equal to the parent object's
			 * itineraryId.
			 */
			public Integer getItineraryId() {
				return itineraryId;
			}
			public void setItineraryId(Integer itineraryId) {
				this.itineraryId = itineraryId;
			}
			public Integer getItineraryItemId() {
				return itineraryItemId;
			}
			public void setItineraryItemId(Integer itineraryItemId) {
				this.itineraryItemId = itineraryItemId;
			}
			/**
			 * Item-level pageSize is a separate field from the parent's pageSize and is not used
			 * by any code here.
			 */
			public Integer getPageSize() {
				return pageSize;
			}
			public void setPageSize(Integer pageSize) {
				this.pageSize = pageSize;
			}
			public List getPictureList() {
				return pictureList;
			}
			public void setPictureList(List pictureList) {
				this.pictureList = pictureList;
			}
			public List getRouteDomainList() {
				return routeDomainList;
			}
			public void setRouteDomainList(List routeDomainList) {
				this.routeDomainList = routeDomainList;
			}
			public List getTagsList() {
				return tagsList;
			}
			public void setTagsList(List tagsList) {
				this.tagsList = tagsList;
			}
			public List getTicketDomainList() {
				return ticketDomainList;
			}
			public void setTicketDomainList(List ticketDomainList) {
				this.ticketDomainList = ticketDomainList;
			}
			public Integer getWishCount() {
				return wishCount;
			}
			public void setWishCount(Integer wishCount) {
				this.wishCount = wishCount;
			}
			
			/**
			 * Innermost level: one detail row of an item. It carries an objectId, objectName and
			 * objectType triple plus its index and the ids of its item and detail.
			 */
			public static class itineraryDetailobj implements Serializable{
				private static final long serialVersionUID = 7843326650993527580L;
				/**
				 * itemDate
				 */
				private String itemDate;
				/**
				 * itemPlace
				 */
				private String itemPlace;
				/**
				 * index
				 */
				private Integer index;
				/**
				 * itineraryDetailId
				 */
				private Integer itineraryDetailId;
				/**
				 * itineraryItemId
				 */
				private Integer itineraryItemId;
				/**
				 * objectId
				 */
				private Integer objectId;
				/**
				 * objectName
				 */
				private String objectName;
				/**
				 * objectType
				 */
				private String objectType;
				
				public String getItemDate() {
					return itemDate;
				}
				public void setItemDate(String itemDate) {
					this.itemDate = itemDate;
				}
				public String getItemPlace() {
					return itemPlace;
				}
				public void setItemPlace(String itemPlace) {
					this.itemPlace = itemPlace;
				}
				/**
				 * Stored as given; the order of itineraryDetailDomain is not tied to it, so code
				 * relying on ordering must sort by this value itself.
				 */
				public Integer getIndex() {
					return index;
				}
				public void setIndex(Integer index) {
					this.index = index;
				}
				public Integer getItineraryDetailId() {
					return itineraryDetailId;
				}
				public void setItineraryDetailId(Integer itineraryDetailId) {
					this.itineraryDetailId = itineraryDetailId;
				}
				public Integer getItineraryItemId() {
					return itineraryItemId;
				}
				public void setItineraryItemId(Integer itineraryItemId) {
					this.itineraryItemId = itineraryItemId;
				}
				/**
				 * The objectId, objectName and objectType fields are set independently; no check
				 * keeps the three consistent.
				 */
				public Integer getObjectId() {
					return objectId;
				}
				public void setObjectId(Integer objectId) {
					this.objectId = objectId;
				}
				public String getObjectName() {
					return objectName;
				}
				public void setObjectName(String objectName) {
					this.objectName = objectName;
				}
				public String getObjectType() {
					return objectType;
				}
				public void setObjectType(String objectType) {
					this.objectType = objectType;
				}
			}
			
		}
		
		/**
		 * Has every field of itineraryDetailobj plus itineraryId and tempIndex, but the two are
		 * unrelated types, so one cannot be cast to the other and values must be copied field by
		 * field.
		 */
		public static class commonItemobj implements Serializable{
			private static final long serialVersionUID = 2622159622742996650L;
			/**
			 * tempIndex
			 */
			private Integer tempIndex;
			/**
			 * tempIndex and index are two independent Integer fields; setting one never updates
			 * the other.
			 */
			public Integer getTempIndex() {
				return tempIndex;
			}
			public void setTempIndex(Integer tempIndex) {
				this.tempIndex = tempIndex;
			}
			/**
			 * index
			 */
			private Integer index;
			/**
			 * itemDate
			 */
			private String itemDate;
			/**
			 * itemPlace
			 */
			private String itemPlace;
			
			public Integer getIndex() {
				return index;
			}
			public void setIndex(Integer index) {
				this.index = index;
			}
			/**
			 * itineraryDetailId
			 */
			private Integer itineraryDetailId;
			/**
			 * itineraryId
			 */
			private Integer itineraryId;
			/**
			 * itineraryItemId
			 */
			private Integer itineraryItemId;
			/**
			 * objectId
			 */
			private Integer objectId;
			/**
			 * objectName
			 */
			private String objectName;
			/**
			 * objectType
			 */
			private String objectType;
			
			/**
			 * Item-level date string, stored without parsing like the other date fields.
			 */
			public String getItemDate() {
				return itemDate;
			}
			public void setItemDate(String itemDate) {
				this.itemDate = itemDate;
			}
			public String getItemPlace() {
				return itemPlace;
			}
			public void setItemPlace(String itemPlace) {
				this.itemPlace = itemPlace;
			}
			public Integer getItineraryDetailId() {
				return itineraryDetailId;
			}
			public void setItineraryDetailId(Integer itineraryDetailId) {
				this.itineraryDetailId = itineraryDetailId;
			}
			/**
			 * Stored independently of the enclosing object's itineraryId; nothing here keeps them
			 * equal.
			 */
			public Integer getItineraryId() {
				return itineraryId;
			}
			public void setItineraryId(Integer itineraryId) {
				this.itineraryId = itineraryId;
			}
			public Integer getItineraryItemId() {
				return itineraryItemId;
			}
			public void setItineraryItemId(Integer itineraryItemId) {
				this.itineraryItemId = itineraryItemId;
			}
			/**
			 * Integer wrapper that may be null; unboxing an unset value throws
			 * NullPointerException.
			 */
			public Integer getObjectId() {
				return objectId;
			}
			public void setObjectId(Integer objectId) {
				this.objectId = objectId;
			}
			public String getObjectName() {
				return objectName;
			}
			public void setObjectName(String objectName) {
				this.objectName = objectName;
			}
			public String getObjectType() {
				return objectType;
			}
			public void setObjectType(String objectType) {
				this.objectType = objectType;
			}
			
		}
		
	}
	
}
