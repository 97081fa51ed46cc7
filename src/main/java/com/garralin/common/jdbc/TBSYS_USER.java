/*
 * Holds one user record as plain fields, each with a getter and setter and no logic of its own;
 * UserDaoImpl returns it from queries filtering on fIsdeleted, fUsername and fUserid. Most fields
 * are Strings, with two Timestamp dates and two primitive long fields, and the accessors store and
 * return values unchanged.
 */
package com.garralin.common.jdbc;

import java.sql.Timestamp;

public class TBSYS_USER{
	
	/**
	 * Held as text, although IUserDao.queryUserById takes a Long, which UserDaoImpl writes
	 * unquoted into the fUserid filter.
	 */
	private String fUserid;
	/**
	 * fPassword, fSignpass and fImpass are stored as given; nothing in this class checks or
	 * transforms them.
	 */
	private String fPassword;
	/**
	 * UserDaoImpl.queryUserByName matches this column exactly after doubling any single quotes in
	 * the name.
	 */
	private String  fUsername;
	private String fSignpass;
	/**
	 * The flag fields (fIsdeleted, fIspaused, fIslogin, fIskey, fIsautoreceive) are Strings, not
	 * booleans. UserDaoImpl filters on fIsdeleted = 0.
	 */
	private String fIsdeleted;
	private String fUserposid;
	private String fRname;
	private String fMapid;
	private String fPhonehome;
	private String fPhonework;
	private String fPhonemobile;
	/**
	 * fBday and fCreateDate are java.sql.Timestamp values, so they carry a time of day down to
	 * nanoseconds, not only a date.
	 */
	private Timestamp fBday;
	private String fPhoto;
	private String fEmail;
	private String fImcode;
	private String fImpass;
	private String fIspaused;
	private String fUserdesc;
	private String fIsautoreceive;
	private String fIslogin;
	private String fLayerlimit;
	private String fImagecatalog;
	/**
	 * Primitive long, so an unset value reads as 0 and can never be null, unlike the String
	 * fields.
	 */
	private long fSex;
	private String fIskey;
	private Timestamp fCreateDate;
	private String fAppid;
	private String fState;
	private String fUsertype;
	private String fHisid;
	private String fDepid;
	/**
	 * Also a primitive long defaulting to 0, like fSex.
	 */
	private long fBusinessType;
	private String fRegioncode;
	private String fPost;
	/**
	 * By the JavaBeans naming rule, getFUserid names a property FUserid with a capital F, because
	 * its first two letters are upper case; every accessor here follows that pattern.
	 */
	public String getFUserid() {
		return fUserid;
	}
	public void setFUserid(String fUserid) {
		this.fUserid = fUserid;
	}
	public String getFPassword() {
		return fPassword;
	}
	public void setFPassword(String fPassword) {
		this.fPassword = fPassword;
	}
	public String getFUsername() {
		return fUsername;
	}
	public void setFUsername(String fUsername) {
		this.fUsername = fUsername;
	}
	public String getFSignpass() {
		return fSignpass;
	}
	public void setFSignpass(String fSignpass) {
		this.fSignpass = fSignpass;
	}
	/**
	 * Returns the raw flag text, so a caller tests it as a string, not as a boolean.
	 */
	public String getFIsdeleted() {
		return fIsdeleted;
	}
	public void setFIsdeleted(String fIsdeleted) {
		this.fIsdeleted = fIsdeleted;
	}
	public String getFUserposid() {
		return fUserposid;
	}
	public void setFUserposid(String fUserposid) {
		this.fUserposid = fUserposid;
	}
	public String getFRname() {
		return fRname;
	}
	public void setFRname(String fRname) {
		this.fRname = fRname;
	}
	public String getFMapid() {
		return fMapid;
	}
	public void setFMapid(String fMapid) {
		this.fMapid = fMapid;
	}
	public String getFPhonehome() {
		return fPhonehome;
	}
	public void setFPhonehome(String fPhonehome) {
		this.fPhonehome = fPhonehome;
	}
	public String getFPhonework() {
		return fPhonework;
	}
	public void setFPhonework(String fPhonework) {
		this.fPhonework = fPhonework;
	}
	public String getFPhonemobile() {
		return fPhonemobile;
	}
	public void setFPhonemobile(String fPhonemobile) {
		this.fPhonemobile = fPhonemobile;
	}
	public Timestamp getFBday() {
		return fBday;
	}
	public void setFBday(Timestamp fBday) {
		this.fBday = fBday;
	}
	public String getFPhoto() {
		return fPhoto;
	}
	public void setFPhoto(String fPhoto) {
		this.fPhoto = fPhoto;
	}
	public String getFEmail() {
		return fEmail;
	}
	public void setFEmail(String fEmail) {
		this.fEmail = fEmail;
	}
	public String getFImcode() {
		return fImcode;
	}
	public void setFImcode(String fImcode) {
		this.fImcode = fImcode;
	}
	public String getFImpass() {
		return fImpass;
	}
	public void setFImpass(String fImpass) {
		this.fImpass = fImpass;
	}
	public String getFIspaused() {
		return fIspaused;
	}
	public void setFIspaused(String fIspaused) {
		this.fIspaused = fIspaused;
	}
	public String getFUserdesc() {
		return fUserdesc;
	}
	public void setFUserdesc(String fUserdesc) {
		this.fUserdesc = fUserdesc;
	}
	public String getFIsautoreceive() {
		return fIsautoreceive;
	}
	public void setFIsautoreceive(String fIsautoreceive) {
		this.fIsautoreceive = fIsautoreceive;
	}
	public String getFIslogin() {
		return fIslogin;
	}
	public void setFIslogin(String fIslogin) {
		this.fIslogin = fIslogin;
	}
	public String getFLayerlimit() {
		return fLayerlimit;
	}
	public void setFLayerlimit(String fLayerlimit) {
		this.fLayerlimit = fLayerlimit;
	}
	public String getFImagecatalog() {
		return fImagecatalog;
	}
	public void setFImagecatalog(String fImagecatalog) {
		this.fImagecatalog = fImagecatalog;
	}
	/**
	 * Returns 0 when no value was ever set.
	 */
	public long getFSex() {
		return fSex;
	}
	/**
	 * Takes a primitive, so passing a null Long unboxes it and throws NullPointerException.
	 */
	public void setFSex(long fSex) {
		this.fSex = fSex;
	}
	public String getFIskey() {
		return fIskey;
	}
	public void setFIskey(String fIskey) {
		this.fIskey = fIskey;
	}
	/**
	 * Returns null when nothing was set, as for every object-typed field.
	 */
	public Timestamp getFCreateDate() {
		return fCreateDate;
	}
	public void setFCreateDate(Timestamp fCreateDate) {
		this.fCreateDate = fCreateDate;
	}
	public String getFAppid() {
		return fAppid;
	}
	public void setFAppid(String fAppid) {
		this.fAppid = fAppid;
	}
	public String getFState() {
		return fState;
	}
	public void setFState(String fState) {
		this.fState = fState;
	}
	public String getFUsertype() {
		return fUsertype;
	}
	public void setFUsertype(String fUsertype) {
		this.fUsertype = fUsertype;
	}
	public String getFHisid() {
		return fHisid;
	}
	public void setFHisid(String fHisid) {
		this.fHisid = fHisid;
	}
	public String getFDepid() {
		return fDepid;
	}
	public void setFDepid(String fDepid) {
		this.fDepid = fDepid;
	}
	/**
	 * Returns 0 when no value was set, as getFSex does.
	 */
	public long getFBusinessType() {
		return fBusinessType;
	}
	/**
	 * Same rule as setFSex: a null Long argument throws on unboxing.
	 */
	public void setFBusinessType(long fBusinessType) {
		this.fBusinessType = fBusinessType;
	}
	public String getFRegioncode() {
		return fRegioncode;
	}
	public void setFRegioncode(String fRegioncode) {
		this.fRegioncode = fRegioncode;
	}
	public String getFPost() {
		return fPost;
	}
	/**
	 * Like every setter here, it assigns without checks, so null and empty text are both kept as
	 * given.
	 */
	public void setFPost(String fPost) {
		this.fPost = fPost;
	}
}
