/*
 * Holds a single integer from a server reply, which starts at 0 until it is set.
 */
package cn.bridevex.renvedor.zhushou.bean;

/**
 * A count answered by the server, e.g. the unread forum messages: {"number":3}.
 */
public class RspNumber {
    public int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
