/*
 * Holds one version entry: its number, name, content text, URL and a date stored as a long, all
 * exposed through plain getters and setters that store values without checks or conversion.
 */
package com.lanrivan.user.userinformation.bean;

public class Version {
         private String codeContent;
         private long codeDate;
         private String codeName;
         private String codeURL;
         /**
          * codeVersion is the only numeric field besides codeDate.
          */
         private int codeVersion;
		public int getCodeVersion() {
			return codeVersion;
		}
		public void setCodeVersion(int codeVersion) {
			this.codeVersion = codeVersion;
		}
		public String getCodeContent() {
			return codeContent;
		}
		public void setCodeContent(String codeContent) {
			this.codeContent = codeContent;
		}
		public long getCodeDate() {
			return codeDate;
		}
		public void setCodeDate(long codeDate) {
			this.codeDate = codeDate;
		}
		public String getCodeName() {
			return codeName;
		}
		public void setCodeName(String codeName) {
			this.codeName = codeName;
		}
		public String getCodeURL() {
			return codeURL;
		}
		public void setCodeURL(String codeURL) {
			this.codeURL = codeURL;
		}
         
         
}
