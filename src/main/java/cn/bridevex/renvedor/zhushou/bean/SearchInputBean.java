/*
 * Holds one entered search text with its getter and setter.
 */
package cn.bridevex.renvedor.zhushou.bean;

/**
 * One row of the search history.
 */
public class SearchInputBean {
    public String inputText;

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }
}
