/*
 * Holds one workflow node for display: an order ID and a node name as Strings, plus a list of
 * ListLcInfoEntity entries. The list starts null and is stored and returned by reference, without
 * copying.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;
import java.util.List;

public class LCDataEntity implements Serializable {
	private List<ListLcInfoEntity> lcinfoList = null;
	private String OrderID;
	private String lcNodeName;//流程节点的名称  如分配主办人	
	public List<ListLcInfoEntity> getLcinfoList() {
		return lcinfoList;
	}
	public void setLcinfoList(List<ListLcInfoEntity> lcinfoList) {
		this.lcinfoList = lcinfoList;
	}
	public String getOrderID() {
		return OrderID;
	}
	public void setOrderID(String orderID) {
		OrderID = orderID;
	}
	public String getLcNodeName() {
		return lcNodeName;
	}
	public void setLcNodeName(String lcNodeName) {
		this.lcNodeName = lcNodeName;
	}
		

}
