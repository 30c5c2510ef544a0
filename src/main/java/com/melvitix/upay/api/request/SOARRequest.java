/*
 * Carries a statement query as a JAXB-mapped Message tagged with transaction code SOAR and
 * answered by SOARResponse. It holds a file type plus a transfer date and a transfer time. Both
 * temporal fields are full Date objects; TimeAdapter2 and DateAdapter2 decide what of each reaches
 * the XML.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.adapter.DateAdapter2;
import com.melvitix.upay.api.adapter.TimeAdapter2;
import com.melvitix.upay.api.response.Response;
import com.melvitix.upay.api.response.SOARResponse;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 账单查询
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class SOARRequest extends AbstractCSIIRequest<SOARResponse> {

	private static final long serialVersionUID = -6082520670623620635L;

	/**
	 * 构造方法
	 */
	public SOARRequest() {
		// Tags the request as SOAR. JAXB needs this no-argument constructor to unmarshal it.
		super(TransId.SOAR);
	}

	@Override
	public Class<? extends Response> getRespTyp() {
		return SOARResponse.class;
	}

	/**
	 * 文件类型
	 */
	@XmlElement(name = "FileType")
	private String FileType;

	/**
	 * 商户传输时间
	 */
	@XmlElement(name = "MerTransTime")
	@XmlJavaTypeAdapter(value = TimeAdapter2.class)
	private Date MerTransTime;

	/**
	 * 商户传输日期
	 */
	@XmlElement(name = "MerTransDate")
	@XmlJavaTypeAdapter(value = DateAdapter2.class)
	private Date MerTransDate;

	public String getFileType() {
		return FileType;
	}

	public void setFileType(String fileType) {
		FileType = fileType;
	}

	public Date getMerTransTime() {
		return MerTransTime;
	}

	/**
	 * The parameter shares the field's name, so this is required. Without it the assignment would
	 * only change the parameter and leave the field unset.
	 */
	public void setMerTransTime(Date MerTransTime) {
		this.MerTransTime = MerTransTime;
	}

	public Date getMerTransDate() {
		return MerTransDate;
	}

	/**
	 * Same shadowing as above. The this qualifier makes the value reach the field.
	 */
	public void setMerTransDate(Date MerTransDate) {
		this.MerTransDate = MerTransDate;
	}

}
