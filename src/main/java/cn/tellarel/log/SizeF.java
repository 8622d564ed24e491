/*
 * Pair of float width and height, made only through create; both fields stay public and writable.
 */
package cn.tellarel.log;

public final class SizeF {

    public float width;
    public float height;

    private SizeF(float width, float height){
        this.width = width;
        this.height = height;
    }

    public static SizeF create(float width, float height){
        return new SizeF(width, height);
    }
}
