package dynamic;

/**
 * A value wrapped to travel to the measurement service; see ObjectWrapper.
 */
public interface IObjectWrapper {
}
