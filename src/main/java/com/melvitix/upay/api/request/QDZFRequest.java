/*
 * Builds the query for sub-merchant posting records, marshalled by JAXB under a Message root
 * element. It carries a sub-merchant, a query field and type, a start and end date converted
 * through DateAdapter2, and paging values. getRespTyp routes replies to QDZFResponse.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.adapter.DateAdapter2;
import com.melvitix.upay.api.response.QDZFResponse;
import com.melvitix.upay.api.response.Response;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 查询子商户入账信息
 * @see com.melvitix.upay.api.response.QDZFResponse
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class QDZFRequest extends AbstractCSIIRequest<QDZFResponse> {

	private static final long serialVersionUID = -9148089613884083978L;
	
	@Override
	public Class<? extends Response> getRespTyp() {
		return QDZFResponse.class;
	}
	
	/**
	 * 子商户号
	 */
	@XmlElement(name = "SubMerchantId")
	private String SubMerchantId;
	
	/**
	 * 查询字段
	 */
	@XmlElement(name = "Field")
	private String Field;
	
	/**
	 * 查询起始时间
	 */
	@XmlElement(name = "StartTime")
	@XmlJavaTypeAdapter(DateAdapter2.class)
	private Date StartTime;
	
	/**
	 * 查询结束时间
	 */
	@XmlElement(name = "EndTime")
	@XmlJavaTypeAdapter(DateAdapter2.class)
	private Date EndTime;
	
	/**
	 * 查询类型
	 */
	@XmlElement(name = "Type")
	private String Type;
	
	/**
	 * 分页页数
	 */
	@XmlElement(name = "PageNo")
	private int PageNo;
	
	/**
	 * 分页大小
	 */
	@XmlElement(name = "PageSize")
	private int PageSize;

	/**
	 * The constructor only fixes TransId.QDZF; every other element stays unset until its setter is
	 * called.
	 */
	public QDZFRequest() {
		super(TransId.QDZF);
	}
	
	public String getSubMerchantId() {
		return SubMerchantId;
	}
	
	public void setSubMerchantId(String subMerchantId) {
		SubMerchantId = subMerchantId;
	}

	public String getField() {
		return Field;
	}

	public void setField(String field) {
		Field = field;
	}

	public Date getStartTime() {
		return StartTime;
	}

	/**
	 * Both range bounds go through DateAdapter2, so their XML text uses the format that adapter
	 * defines.
	 */
	public void setStartTime(Date startTime) {
		StartTime = startTime;
	}

	public Date getEndTime() {
		return EndTime;
	}

	public void setEndTime(Date endTime) {
		EndTime = endTime;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public int getPageNo() {
		return PageNo;
	}

	/**
	 * PageNo and PageSize are primitive ints, so unlike the object fields they are never omitted:
	 * an unset pair is marshalled as 0 and 0.
	 */
	public void setPageNo(int pageNo) {
		PageNo = pageNo;
	}

	public int getPageSize() {
		return PageSize;
	}

	/**
	 * The setter stores any int as given, including zero or negative values.
	 */
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

}
