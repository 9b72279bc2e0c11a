/*
 * Two connection-error kinds, each carrying its numeric code, 1 or 2.
 */
package br.com.alraren.taxi.drivermachine.obj.enumerator;

public enum ErrConnStatusEnum {
    SAME_STATUS(1),
    DIFF_STATUS(2);

    private Integer tpErr;

    ErrConnStatusEnum(Integer err) {
        tpErr = err;
    }

    public Integer getErrConnType() {
        return tpErr;
    }
}
