package network;

/** The RequestContext builder under the name some presenters import. */
public class RequestContextBuilder extends RequestContext.Builder {
}
