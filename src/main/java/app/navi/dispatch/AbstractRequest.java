/*
 * Base request whose prepare step does nothing and which passes its builder to BaseRequest.
 */
package app.navi.dispatch;

public abstract class AbstractRequest extends BaseRequest {
    
    public AbstractRequest(RequestBuilderHolder.Builder builder) {
        super(builder);
    }

    /**
     * 空实现
     */
    @Override
    public void prepare() throws TaskException {
    }
}
