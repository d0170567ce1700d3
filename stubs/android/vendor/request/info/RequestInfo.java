/* Stand-in for the push SDK's request description type, named as BindingAdapters uses it. */
package vendor.request.info;

/** Something that can describe the request it stands for in one line. */
public interface RequestInfo {
    String describe();
}
