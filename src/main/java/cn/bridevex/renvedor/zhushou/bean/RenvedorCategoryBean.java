/*
 * Holds a sub-tab's id and title, and only the title has a getter.
 */
package cn.bridevex.renvedor.zhushou.bean;

/**
 * A sub-tab of the filing page: its position and title.
 */
public class RenvedorCategoryBean {
    public int id;
    public String name;

    public RenvedorCategoryBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
