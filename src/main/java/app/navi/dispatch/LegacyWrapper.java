/*
 * Deprecated subclass of BaseWrapper that only forwards both constructor forms to the superclass
 * unchanged.
 */
package app.navi.dispatch;

@Deprecated
public class LegacyWrapper extends BaseWrapper {
    public LegacyWrapper(Source source) {
        super(source);
    }

    public LegacyWrapper(Source source, long wayToGo, long fromWhere, boolean followCar) {
        super(source, wayToGo, fromWhere, followCar);
    }
}
