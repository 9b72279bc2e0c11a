/*
 * Three ways to compute a point partway between two LatLng coordinates, chosen by which nested
 * class is instantiated. Linear blends latitude and longitude independently on a flat degree grid.
 * LinearFixed does the same but wraps the longitude difference so the path crosses the 180th
 * meridian when that is shorter. Spherical follows the great-circle arc between the points. With
 * fraction 0, every implementation returns the start point.
 */
package br.com.alraren.taxi.drivermachine.mapa;

import com.google.android.gms.maps.model.LatLng;

import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

public interface LatLngInterpolator {

    /**
     * No implementation clamps fraction, so values outside 0..1 extrapolate past the endpoints
     * along the same line or arc.
     */
    public LatLng interpolate(float fraction, LatLng a, LatLng b);

    public class Linear implements LatLngInterpolator {

        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {

            // Between longitudes 170 and -170, this sweeps 340 degrees the long way rather than
            // 20.
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;

            double lng = (b.longitude - a.longitude) * fraction + a.longitude;

            return new LatLng(lat, lng);
        }

    }

    public class LinearFixed implements LatLngInterpolator {

        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {

            double lat = (b.latitude - a.latitude) * fraction + a.latitude;

            double lngDelta = b.longitude - a.longitude;

            // Take the shortest path across the 180th meridian.
            if (Math.abs(lngDelta) > 180) {

                // Example: a at 170 and b at -170 give a delta of -340; its absolute value exceeds
                // 180, so it becomes -340 + 360 = 20, and fraction 0.5 yields 180.
                lngDelta -= Math.signum(lngDelta) * 360;

            }

            double lng = lngDelta * fraction + a.longitude;

            return new LatLng(lat, lng);
        }

    }

    public class Spherical implements LatLngInterpolator {

        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            // Spherical linear interpolation (slerp)

            double fromLat = toRadians(from.latitude);

            double fromLng = toRadians(from.longitude);

            double toLat = toRadians(to.latitude);

            double toLng = toRadians(to.longitude);

            double cosFromLat = cos(fromLat);

            double cosToLat = cos(toLat);

            double angle = computeAngleBetween(fromLat, fromLng, toLat, toLng);

            double sinAngle = sin(angle);

            // sinAngle is near zero both when the points coincide and when they are antipodal; the
            // division below needs it nonzero, so the start point is returned in both cases.
            if (sinAngle < 1E-6) {
                return from;
            }

            // Slerp weights. For a 90 degree arc at fraction 0.5, each weight is sin 45° / sin 90°
            // ≈ 0.707, which keeps the blended vector at unit length.
            double a = sin((1 - fraction) * angle) / sinAngle;
            double b = sin(fraction * angle) / sinAngle;

            // Both points become unit vectors on the sphere and are blended; the atan2 calls below
            // are scale-invariant, so the result needs no renormalizing.
            double x = a * cosFromLat * cos(fromLng) + b * cosToLat * cos(toLng);
            double y = a * cosFromLat * sin(fromLng) + b * cosToLat * sin(toLng);
            double z = a * sin(fromLat) + b * sin(toLat);

            double lat = atan2(z, sqrt(x * x + y * y));
            double lng = atan2(y, x);

            return new LatLng(toDegrees(lat), toDegrees(lng));
        }

        /**
         * Haversine formula on radian inputs; it returns the central angle between the points in
         * radians.
         */
        private double computeAngleBetween(double fromLat, double fromLng, double toLat, double toLng) {
            double dLat = fromLat - toLat;
            double dLng = fromLng - toLng;
            return 2 * asin(sqrt(pow(sin(dLat / 2), 2) +
                    cos(fromLat) * cos(toLat) * pow(sin(dLng / 2), 2)));
        }
    }
}
