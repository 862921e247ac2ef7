package app.navi.dispatch;

/**
 * A navigation source with how far it goes (wayToGo), from where, and whether the map follows the
 * car.
 */
public class BaseWrapper {
    public Source source;
    public long wayToGo;
    public long fromWhere;
    public boolean followCar;

    /**
     * With only the source given, wayToGo and fromWhere stay 0 and followCar stays false.
     */
    public BaseWrapper(Source source) {
        this.source = source;
    }

    public BaseWrapper(Source source, long wayToGo, long fromWhere, boolean followCar) {
        this(source);
        this.wayToGo = wayToGo;
        this.fromWhere = fromWhere;
        this.followCar = followCar;
    }
}
