/*
 * Maps int codes to status constants; getWorkingStatusEnum scans values() for the first constant
 * whose index matches.
 */
package com.android.entity;

public enum WorkingStatusEnum {
	All(-1),
	Ending(0),
	Working(1), 
	Busying(2), 
	Abnormal(3);
	private WorkingStatusEnum(int index) {
		this.index = index;
	}
	private int index;
	
	public static WorkingStatusEnum getWorkingStatusEnum(int index)
	{
		for (WorkingStatusEnum wse : WorkingStatusEnum.values()) {
            if (wse.getIndex() == index) {
                return wse;
            }
	    }
		// Unmatched codes fall back to Working; for example, 7 returns Working, not null.
		return WorkingStatusEnum.Working;
	}
	public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
