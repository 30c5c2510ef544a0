/*
 * Five constants, each pairing a display string with a level from 1 to 5. Static lookups scan all
 * constants to map an int level back to a constant or its string, and getScore derives a score
 * from the level.
 */
package com.android.entity;

public enum EvaluationLevelEnum {
	Level1("差", 1),
	Level2("一般", 2),
	Level3("还不错", 3),
	Level4("很满意", 4),
	Level5("强烈推荐", 5);
	
    private String name;
    private int level;
    //定义构造函数，
    EvaluationLevelEnum(String name, int level) {
        this.name = name;
        this.level = level;
    }

    /**
     * Returns null when no constant has the level, for example getName(0).
     */
    public static String getName(int level){
        for (EvaluationLevelEnum ele : EvaluationLevelEnum.values()) {
            if (ele.getlevel() == level) {
                return ele.name;
            }
        }
        return null;
    }
    /**
     * Unlike getName, an unknown level falls back to Level3, so getEvaluationLevel(9) returns
     * Level3.
     */
    public static EvaluationLevelEnum getEvaluationLevel(int level){
        for (EvaluationLevelEnum ele : EvaluationLevelEnum.values()) {
            if (ele.getlevel() == level) {
                return ele;
            }
        }
        return Level3;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getlevel() {
        return level;
    }
    /**
     * 获取该评价等级对应分数
     */
    public int getScore(){
        // Level times five: Level1 gives 5 and Level5 gives 25.
        return this.level*5;
    }
    /**
     * Enum constants are shared across the process, so changing a level here changes what both
     * static lookups match for every caller.
     */
    public void setlevel(int level) {
        this.level = level;
    }
}
