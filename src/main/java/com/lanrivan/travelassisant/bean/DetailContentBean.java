/*
 * Serializable holder for a flag, a message and one nested object record describing a view spot:
 * address, times, scores, counts, and lists of comments, pictures, routes, tags and tickets, each
 * element type being its own static nested class. Every method is a plain getter or setter with no
 * checks or copying, so lists and nested records are shared by reference with whoever set them.
 * Boxed types are used throughout, so an absent value reads as null, and unboxing it throws
 * NullPointerException. ContentAdapter reads viewSpotBestTime and viewSpotAdviceTime through
 * getObject.
 */
package com.lanrivan.travelassisant.bean;

import java.io.Serializable;
import java.util.List;

public class DetailContentBean implements Serializable{
    /**
     * Fixed stream id: Java serialization refuses to read a serialized DetailContentBean whose
     * class declares a different value, so changing it breaks reading of existing serialized
     * forms.
     */
    private static final long serialVersionUID = 5016692178886395891L;
    
    /**
     * flag and msg are kept as raw strings; nothing here interprets them.
     */
    private String flag;
	private String msg;
	/**
	 * Its type is the nested class named object below, lowercase and distinct from
	 * java.lang.Object; outside this file it is written DetailContentBean.object.
	 */
	private object object;

	public String getFlag() {
		return flag;
	}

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
	 * Returns the stored reference, null until setObject is called; ContentAdapter.getView
	 * dereferences it without a check.
	 */
	public object getObject() {
		return object;
	}

	public void setObject(object object) {
		this.object = object;
	}

	/**
	 * Static, so instances need no enclosing DetailContentBean and serialize without one. Each
	 * nested element class also implements Serializable, which Java serialization needs for every
	 * non-transient field it reaches; the List fields also need serializable list implementations
	 * at runtime.
	 */
	public static class object implements Serializable{
	    private static final long serialVersionUID = 703703772296851689L;
	    
	    /**
	     * Integer rather than int, so a missing value stays null instead of becoming 0.
	     */
	    private Integer isFootPrint;//是否足迹
	    private Integer isWish; //是否收藏
	    /**
	     * avgScore is a Double while comment.comScore is a Float; nothing here computes one from
	     * the other or ties it to comCount.
	     */
	    private Double avgScore;
		private Integer comCount;
		/**
		 * Generic element types are not checked at runtime, so a list holding other types fails
		 * only when an element is read as a comment.
		 */
		private List<comment> commentDomainList;
		private Integer footPrintCount;
		private Integer objectId;
		private String objectType;
		private Integer pageSize;
		private String picPath;
		private List<pictures> pictureList;
		private List<routes> routeDomainList;
		/**
		 * tags is a single string while tagsList holds structured tags entries; the two are stored
		 * separately and not kept in step here.
		 */
		private String tags;
		private List<tags> tagsList;
		private List<tickets> ticketDomainList;
		private String viewSpotAddress;
		/**
		 * Both time fields are free-form strings that ContentAdapter shows as given, without
		 * parsing.
		 */
		private String viewSpotAdviceTime;
		private String viewSpotBestTime;
		private Integer viewSpotId;
		private String viewSpotName;
		private String viewSpotOpeningTime;
		private String viewSpotPhoneNumber;
		private String viewSpotSummary;
		private String viewSpotType;
		private Integer wishCount;
		
		

        public Integer getIsFootPrint() {
            return isFootPrint;
        }

        public void setIsFootPrint(Integer isFootPrint) {
            this.isFootPrint = isFootPrint;
        }

        public Integer getIsWish() {
            return isWish;
        }

        public void setIsWish(Integer isWish) {
            this.isWish = isWish;
        }

        public Double getAvgScore() {
			return avgScore;
		}

		public void setAvgScore(Double avgScore) {
			this.avgScore = avgScore;
		}

		public Integer getComCount() {
			return comCount;
		}

		public void setComCount(Integer comCount) {
			this.comCount = comCount;
		}

		/**
		 * Returns the live list, not a copy, so a caller's changes alter this bean's contents.
		 */
		public List<comment> getCommentDomainList() {
			return commentDomainList;
		}

		public void setCommentDomainList(List<comment> commentDomainList) {
			this.commentDomainList = commentDomainList;
		}

		public Integer getFootPrintCount() {
			return footPrintCount;
		}

		public void setFootPrintCount(Integer footPrintCount) {
			this.footPrintCount = footPrintCount;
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

		public Integer getPageSize() {
			return pageSize;
		}

		public void setPageSize(Integer pageSize) {
			this.pageSize = pageSize;
		}

		public String getPicPath() {
			return picPath;
		}

		public void setPicPath(String picPath) {
			this.picPath = picPath;
		}

		public List<pictures> getPictureList() {
			return pictureList;
		}

		public void setPictureList(List<pictures> pictureList) {
			this.pictureList = pictureList;
		}

		public List<routes> getRouteDomainList() {
			return routeDomainList;
		}

		public void setRouteDomainList(List<routes> routeDomainList) {
			this.routeDomainList = routeDomainList;
		}

		public String getTags() {
			return tags;
		}

		public void setTags(String tags) {
			this.tags = tags;
		}

		public List<tags> getTagsList() {
			return tagsList;
		}

		public void setTagsList(List<tags> tagsList) {
			this.tagsList = tagsList;
		}

		public List<tickets> getTicketDomainList() {
			return ticketDomainList;
		}

		public void setTicketDomainList(List<tickets> ticketDomainList) {
			this.ticketDomainList = ticketDomainList;
		}

		public String getViewSpotAddress() {
			return viewSpotAddress;
		}

		public void setViewSpotAddress(String viewSpotAddress) {
			this.viewSpotAddress = viewSpotAddress;
		}

		public String getViewSpotAdviceTime() {
			return viewSpotAdviceTime;
		}

		public void setViewSpotAdviceTime(String viewSpotAdviceTime) {
			this.viewSpotAdviceTime = viewSpotAdviceTime;
		}

		public String getViewSpotBestTime() {
			return viewSpotBestTime;
		}

		public void setViewSpotBestTime(String viewSpotBestTime) {
			this.viewSpotBestTime = viewSpotBestTime;
		}

		public Integer getViewSpotId() {
			return viewSpotId;
		}

		public void setViewSpotId(Integer viewSpotId) {
			this.viewSpotId = viewSpotId;
		}

		public String getViewSpotName() {
			return viewSpotName;
		}

		public void setViewSpotName(String viewSpotName) {
			this.viewSpotName = viewSpotName;
		}

		public String getViewSpotOpeningTime() {
			return viewSpotOpeningTime;
		}

		public void setViewSpotOpeningTime(String viewSpotOpeningTime) {
			this.viewSpotOpeningTime = viewSpotOpeningTime;
		}

		public String getViewSpotPhoneNumber() {
			return viewSpotPhoneNumber;
		}

		public void setViewSpotPhoneNumber(String viewSpotPhoneNumber) {
			this.viewSpotPhoneNumber = viewSpotPhoneNumber;
		}

		public String getViewSpotSummary() {
			return viewSpotSummary;
		}

		public void setViewSpotSummary(String viewSpotSummary) {
			this.viewSpotSummary = viewSpotSummary;
		}

		public String getViewSpotType() {
			return viewSpotType;
		}

		public void setViewSpotType(String viewSpotType) {
			this.viewSpotType = viewSpotType;
		}

		public Integer getWishCount() {
			return wishCount;
		}

		public void setWishCount(Integer wishCount) {
			this.wishCount = wishCount;
		}
		
		

		/**
		 * Links to its target through comObjectId and comObjectType, and to its author through
		 * userId plus an embedded user record; nothing here checks that userId equals
		 * user.getUserId().
		 */
		public static class comment implements Serializable{
		    private static final long serialVersionUID = 4453442452473815017L;
			private String comComment;
			/**
			 * The date is kept as text, with no parsing or format check.
			 */
			private String comCreateDate;
			private Integer comId;
			private Integer comObjectId;
			private String comObjectType;
			private Float  comScore;
			private String comTagsType;
            private String device;
			private String position;
			/**
			 * Nested record per comment; it stays null until setPraise is called.
			 */
			private praise praise;
			private Integer userId;
			private user user;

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

			public Integer getComObjectId() {
				return comObjectId;
			}

			public void setComObjectId(Integer comObjectId) {
				this.comObjectId = comObjectId;
			}

			public String getComObjectType() {
				return comObjectType;
			}

			public void setComObjectType(String comObjectType) {
				this.comObjectType = comObjectType;
			}

			public Float getComScore() {
				return comScore;
			}

			public void setComScore(Float comScore) {
				this.comScore = comScore;
			}

            public String getComTagsType() {
				return comTagsType;
			}

			public void setComTagsType(String comTagsType) {
				this.comTagsType = comTagsType;
			}
			
			
			public String getDevice() {
				return device;
			}

			public void setDevice(String device) {
				this.device = device;
			}
			
			
			public String getPosition() {
				return position;
			}

			public void setPosition(String position) {
				this.position = position;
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
			 * The fully qualified name refers to the nested comment.user class below, the same
			 * type as the field; it is unrelated to UserMsgBean.user.
			 */
			public com.lanrivan.travelassisant.bean.DetailContentBean.object.comment.user getUser() {
				return user;
			}

			public void setUser(
					com.lanrivan.travelassisant.bean.DetailContentBean.object.comment.user user) {
				this.user = user;
			}


			/**
			 * Static nested and Serializable like the other element classes, with its own
			 * serialVersionUID, so its stored form is versioned separately.
			 */
			public static class praise implements Serializable{
                private static final long serialVersionUID = 1235499488778987806L;
			    
			    /**
			     * All three values are boxed Integers, so a comment without praise data gives null
			     * from each getter rather than 0.
			     */
			    private Integer isPraise;//是否点赞
	            private Integer opposeCount;
	            private Integer praiseCount;
	            
                public Integer getIsPraise() {
                    return isPraise;
                }

                public void setIsPraise(Integer isPraise) {
                    this.isPraise = isPraise;
                }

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
			 * kilometre is an Integer here but a String in UserMsgBean.user; the two user classes
			 * are separate types, and nothing here converts between them.
			 */
			public static class user implements Serializable  {	    
                private static final long serialVersionUID = 8300517160317419050L;
                
                private Integer kilometre;
                private String picPath;
                private Integer userId;
                private String userNickName;
                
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
                
                
			    
			    
			}
			
		}

		/**
		 * picObjectId and picObjectType form the same id-plus-type pair as comObjectId and
		 * comObjectType in comment, while routes and tickets carry only an object type.
		 */
		public static class pictures implements Serializable {
            private static final long serialVersionUID = 1146929451814866604L;
            private String device;
			private String picCreatedDate;
			private Integer picId;
			private Integer picObjectId;
			private String picObjectType;
			private String picPath;

			public String getDevice() {
				return device;
			}

			public void setDevice(String device) {
				this.device = device;
			}

			public Integer getPicId() {
				return picId;
			}

			public void setPicId(Integer picId) {
				this.picId = picId;
			}

			public Integer getPicObjectId() {
				return picObjectId;
			}

			public void setPicObjectId(Integer picObjectId) {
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

			public String getPicCreatedDate() {
				return picCreatedDate;
			}

			public void setPicCreatedDate(String picCreatedDate) {
				this.picCreatedDate = picCreatedDate;
			}
		}

		/**
		 * route and routeType are separate strings; no parsing of the route text happens here.
		 */
		public static class routes implements Serializable {
            private static final long serialVersionUID = 951079591505293951L;
            private String route;
			private Integer routeId;
			private String routeObjectType;
			private String routeType;

			public String getRoute() {
				return route;
			}

			public void setRoute(String route) {
				this.route = route;
			}

			public Integer getRouteId() {
				return routeId;
			}

			public void setRouteId(Integer routeId) {
				this.routeId = routeId;
			}

			public String getRouteObjectType() {
				return routeObjectType;
			}

			public void setRouteObjectType(String routeObjectType) {
				this.routeObjectType = routeObjectType;
			}

			public String getRouteType() {
				return routeType;
			}

			public void setRouteType(String routeType) {
				this.routeType = routeType;
			}
		}

		public static class tags implements Serializable {
            private static final long serialVersionUID = -3428066163575099664L;
            /**
             * percent has no range check, so it is stored exactly as set.
             */
            private Double percent;
			private String tagContent;

			public Double getPercent() {
				return percent;
			}

			public void setPercent(Double percent) {
				this.percent = percent;
			}

			public String getTagContent() {
				return tagContent;
			}

			public void setTagContent(String tagContent) {
				this.tagContent = tagContent;
			}
		}

		public static class tickets implements Serializable {
		    private static final long serialVersionUID = 8380452242284481733L;
			private Integer ticketId;
			private String ticketObjectType;
			/**
			 * An Integer, so only whole-number prices fit in this field.
			 */
			private Integer ticketPrice;
			private String ticketType;
			public Integer getTicketId() {
				return ticketId;
			}
			public void setTicketId(Integer ticketId) {
				this.ticketId = ticketId;
			}
			public String getTicketObjectType() {
				return ticketObjectType;
			}
			public void setTicketObjectType(String ticketObjectType) {
				this.ticketObjectType = ticketObjectType;
			}
			public Integer getTicketPrice() {
				return ticketPrice;
			}
			public void setTicketPrice(Integer ticketPrice) {
				this.ticketPrice = ticketPrice;
			}
			public String getTicketType() {
				return ticketType;
			}
			public void setTicketType(String ticketType) {
				this.ticketType = ticketType;
			}
		}
	}
}
