/*
 * Describes one list page: its code, label, description, enabled flag, page index and page size,
 * through plain accessors.
 */
package com.cysanex.bank.hub.common.dto;

import com.cysanex.bank.common.dto.AbstractDTO;

public class ListPageDTO extends AbstractDTO {

	public String code;
	public String label;
	public int pageIndex;
	public int pageSize;
	public String description;
	public boolean enabled;
	
	public void setCode(String code) {
		this.code = code;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Both spare setters accept a value and discard it, so no field stores it and no getter
	 * returns it.
	 */
	public void setSpare(int spare) {
		// do nothing
	}

	public void setSpareTwo(int spareTwo) {
		// do nothing
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getDescription() {
		return description;
	}
	
	public boolean getEnabled() {
		return enabled;
	}

}
